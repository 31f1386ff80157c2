/*
 * Shows every dose of a VaccineBean as one RecyclerView row, grouped under age headers through
 * HeaderAdapter. The constructor flattens the age groups into VaccineResponce rows and gives rows
 * of the same age one header id. A checkbox click toggles a row's isYes, and copyIsYes writes it
 * back into mVaccineBean by vaccineId. upDataVaccineState then caches offline or posts online, and
 * a failure or error status flips the value back. A row click syncs isYes the same way and opens
 * VaccineDetailActivity with the matching nested bean.
 */
package com.talvatia.wjyb.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.header.adapter.HeaderAdapter;
import com.google.gson.Gson;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.PreferenceUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;
import com.talvatia.wjyb.data.model.vaccine.VaccineResponce;
import com.talvatia.wjyb.ui.activity.VaccineDetailActivity;
import com.talvatia.wjyb.ui.activity.VaccineRecordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The RecyclerView adapter binds dose rows; the HeaderAdapter methods bind one header per header
 * id.
 */
public class VaccineRecyclerAdapter extends RecyclerView.Adapter<VaccineRecyclerAdapter.ViewHolder> implements HeaderAdapter<VaccineRecyclerAdapter.HerderViewHolder>
{

	/**
	 * Source data: copyIsYes and itemOnclick write into it, and cacheVaccineData serializes it.
	 */
	private VaccineBean mVaccineBean;
	/**
	 * Flat rows, ordered by age group and then by dose within each group; row positions index this
	 * list.
	 */
	private final List<VaccineResponce> vaccineResponceList;
	private VaccineRecordActivity mContext;
	
	public VaccineRecyclerAdapter(VaccineRecordActivity context,
			VaccineBean vb)
	{
		this.mContext = context;		
		this.mVaccineBean = vb;
		// Each VaccineResponce is a copy, so toggling one does not change mVaccineBean by itself;
		// itemOnclick and upDataVaccineState copy isYes back.
		vaccineResponceList = new ArrayList<>();
		// getData().getList() and each getAgeList() must be non-null, or the loop throws.
		for (VaccineBean.DataBean.ListBean listBean : mVaccineBean.getData()
				.getList())
		{
			for (VaccineBean.DataBean.ListBean.AgeListBean ageListBean : listBean.getAgeList())
			{
				VaccineResponce vaccineResponce = new VaccineResponce();
				vaccineResponce.setAge(listBean.getAge());
				vaccineResponce.setBabyId(ageListBean.getBabyId());
				vaccineResponce.setName(ageListBean.getName());
				vaccineResponce.setContent(ageListBean.getContent());
				vaccineResponce.setIsYes(ageListBean.getIsYes());
				vaccineResponce.setNum(ageListBean.getNum());
				vaccineResponce.setSum(ageListBean.getSum());
				vaccineResponce.setInoculateTime(ageListBean.getInoculateTime());
				vaccineResponce.setVaccineId(ageListBean.getVaccineId());
				vaccineResponceList.add(vaccineResponce);
			}
		}
		
		// 同一月龄共用一个头部 id
		Map<String, Integer> herderMap = new HashMap<String, Integer>();
		// Header ids start at 1 and increase once per new age text. For ages A, B, A the rows get
		// 1, 2, 1.
		int headerId = 1;
		for (ListIterator<VaccineResponce> iterator = vaccineResponceList
				.listIterator(); iterator.hasNext();)
		{
			VaccineResponce vaccineResponce = iterator.next();
			String ageName = vaccineResponce.getAge();

			// Keyed on the age text, so equal ages in separate groups share one header.
			if (!herderMap.containsKey(ageName))
			{
				vaccineResponce.setHeaderId(headerId);
				herderMap.put(ageName,headerId);
				headerId++;
			}
			else
			{
				vaccineResponce.setHeaderId(herderMap.get(ageName));
			}
		}
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Inflated with no parent, so the layout's own root decides the row size.
		return new ViewHolder(View.inflate(mContext, R.layout.item_vaccine_detail_list, null));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position)
	{
		// Both listeners are set again on every bind so that they capture the position this
		// recycled holder now shows.
		holder.rootView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// 准备传递数据
				VaccineRecordActivity.selectedPosition = position;
				// Copies isYes back and opens the detail screen for this row.
				itemOnclick(position);
			}
		});
		
		holder.tvTitle.setText(vaccineResponceList.get(position).getName());
		holder.tvDate.setText("接种日期："+vaccineResponceList.get(position).getInoculateTime());
		// With num 1 and sum 4 this reads "第1剂/共4剂".
		holder.tvPage.setText("第" + vaccineResponceList.get(position).getNum() + "剂/共" + vaccineResponceList.get(position).getSum() + "剂");
		holder.checkBox.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// 接种状态改变
				VaccineResponce responce = vaccineResponceList.get(position);
				String authType = AppSettings.getAuthType(mContext);
				// Only auth types "1" and "2" may toggle the state.
				if(authType.equals("1") || authType.equals("2"))
				{
					// 有权限时切换接种状态
					if(responce.getIsYes() == 0)
					{
						responce.setIsYes(1);
					}
					else if(responce.getIsYes() == 1)
					{
						responce.setIsYes(0);
					}
					// The flat row is already toggled; upDataVaccineState copies the value into
					// mVaccineBean and sends it.
					upDataVaccineState(responce);
					return;
				}
				else
				{
					// 其余人员都不能自己改变
					responce.setIsYes(responce.getIsYes());
					ToastUtils.show("您当前没有更改接种状态的权限");
					// The click already flipped the checkbox; rebinding sets it back to the stored
					// isYes.
					notifyDataSetChanged();
					return;
				}
			}
		});
		// setChecked does not fire the OnClickListener set above, so binding sends no request.
		if (vaccineResponceList.get(position).getIsYes() == 1)
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);
	}

	@Override
	public long getHeaderId(int position)
	{
		// Rows sharing an id are grouped under one header.
		return vaccineResponceList.get(position).getHeaderId();
	}

	@Override
	public VaccineRecyclerAdapter.HerderViewHolder onCreateHeaderViewHolder(
			ViewGroup parent)
	{
		return new HerderViewHolder(View.inflate(mContext, R.layout.vaccine_record_header, null));
	}

	@Override
	public void onBindHeaderViewHolder(VaccineRecyclerAdapter.HerderViewHolder viewholder, int position)
	{
		// Concatenation with "" shows a null age as the text "null".
		viewholder.tvAge.setText(vaccineResponceList.get(position).getAge() + "");
	}

	@Override
	public int getItemCount()
	{
		// The list is created in the constructor, so the count is its size.
		return vaccineResponceList == null? 0 : vaccineResponceList.size();
	}
	
	private void upDataVaccineState(final VaccineResponce v)
	{
		// Copied before the network check so both the offline cache and the request path see the
		// new value in mVaccineBean.
		copyIsYes(v);
		if (!NetworkUtils.isNetworkAvailable(mContext))
		{
			// Offline, nothing is sent. The cache stores mVaccineBean, not the flat list; the
			// toggled isYes has been copied back into it above.
			cacheVaccineData();
		}
		else
		{// 请求服务器
			ApiServices.getVaccineServiceRetry()
					.postVaccineDetailState(
							AppSettings.getToken(mContext), 
							AppSettings.getUserId(mContext),
							AppSettings.getBabyId(mContext),
							v.getVaccineId(),
							v.getIsYes())
					.enqueue(new Callback<VaccineBean>()
					{
						@Override
						public void onResponse(Call<VaccineBean> call,
								Response<VaccineBean> response)
						{
							// Retrofit calls onResponse for any HTTP reply; an error status undoes the
							// local change like a failure.
							if (!response.isSuccessful())
							{
								// Passes a null Throwable; onFailure does not read it.
								onFailure(call, null);
								return;
							}
							notifyDataSetChanged();
							cacheVaccineData();
							Logger.error("修改成功-----------------------");
						}

						@Override
						public void onFailure(Call<VaccineBean> call,
								Throwable throwable)
						{
							// 请求失败时恢复原来的接种状态
							v.setIsYes(v.getIsYes() == 1 ? 0 : 1);
							// Writes the restored value back into mVaccineBean too, so the two
							// copies agree again.
							copyIsYes(v);
							notifyDataSetChanged();
							ToastUtils.show("修改接种状态失败");
							Logger.error("修改失败-----------------------");
						}
					});
		}
		
	}

	/**
	 * Updates every nested bean whose vaccineId equals the row's; each bean's vaccineId must be
	 * non-null for equals to be called.
	 */
	private void copyIsYes(VaccineResponce v)
	{
		for (VaccineBean.DataBean.ListBean listBean : mVaccineBean.getData()
				.getList())
		{
			for (VaccineBean.DataBean.ListBean.AgeListBean bean : listBean.getAgeList())
			{
				if (bean.getVaccineId().equals(v.getVaccineId()))
				{
					bean.setIsYes(v.getIsYes());
				}
			}
		}
	}
	private void cacheVaccineData()
	{
	   // 数据缓存到本地
		Gson gson = new Gson();
		String vaccine = gson.toJson(mVaccineBean);
		// Stores the JSON of the whole nested bean under "vaccine_list", overwriting the previous
		// copy.
		PreferenceUtils.putString(mContext, "vaccine_list", vaccine);
	}

	/**
	 * Syncs isYes into each matching nested bean and sends the last match to
	 * VaccineDetailActivity; if nothing matches, no screen opens.
	 */
	private void itemOnclick(int position)
	{
		VaccineBean.DataBean.ListBean.AgeListBean mBean = null;
		VaccineResponce vaccineResponce = vaccineResponceList.get(position);
		for (VaccineBean.DataBean.ListBean listBean : mVaccineBean.getData()
				.getList())
		{
			for (VaccineBean.DataBean.ListBean.AgeListBean bean : listBean.getAgeList())
			{
				if (bean.getVaccineId().equals(vaccineResponce.getVaccineId()))
				{
					bean.setIsYes(vaccineResponce.getIsYes());
					mBean = bean;
				}
			}
		}
		if (null != mBean)
		{

			Intent intent = new Intent(mContext, VaccineDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("vaccine", mBean);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}

	/**
	 * rootView is cast to FrameLayout, so the view with id vaccine_item_rootView must be a
	 * FrameLayout.
	 */
	class ViewHolder extends RecyclerView.ViewHolder
	{
		private final FrameLayout rootView;
		private final TextView tvTitle;
		private final TextView tvPage;
		private final TextView tvDate;
		private final CheckBox checkBox;
		
		public ViewHolder(View itemView)
		{
			super(itemView);
			rootView = (FrameLayout) itemView.findViewById(R.id.vaccine_item_rootView);
			tvTitle = (TextView) itemView.findViewById(R.id.vaccine_item_list_tv_title);
			tvPage = (TextView) itemView.findViewById(R.id.vaccine_item_list_tv_page);
			tvDate = (TextView) itemView.findViewById(R.id.vaccine_item_list_tv_date);
			checkBox = (CheckBox) itemView.findViewById(R.id.vaccine_item_list_check);
			
		}
	}

	/**
	 * Holds the age label of one header.
	 */
	class HerderViewHolder extends RecyclerView.ViewHolder
	{
		private final TextView tvAge;

		public HerderViewHolder(View itemView)
		{
			super(itemView);
			tvAge =  (TextView) itemView.findViewById(R.id.vaccine_record_herder_age);
		}
	}

}
