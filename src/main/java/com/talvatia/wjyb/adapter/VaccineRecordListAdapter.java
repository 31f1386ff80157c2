/*
 * Lists a VaccineBean's age groups, one row per group, using a ViewHolder kept in each row's tag;
 * getView fills only the age label. initRecordList and the four-argument getView build one sub-row
 * per dose of a group and wire two listeners. The checkbox toggles the dose's isYes in place when
 * the auth type is "1" or "2". The row click records the group index in
 * VaccineRecordActivity.selectedPosition and opens VaccineDetailActivity with the dose. Each
 * toggle goes to upDataVaccineState, which posts to the server when online or writes the whole
 * bean to preferences when offline. The nested ListAdapter binds a flat dose list with the same
 * checkbox logic.
 */
package com.talvatia.wjyb.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.PreferenceUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;
import com.talvatia.wjyb.ui.activity.VaccineDetailActivity;
import com.talvatia.wjyb.ui.activity.VaccineRecordActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineRecordListAdapter extends BaseAdapter 
{

	/**
	 * Held by reference: checkbox clicks change isYes on the beans inside it, and the whole object
	 * is serialized for the cache.
	 */
	private VaccineBean mVaccineBean;
	private VaccineRecordActivity mContext;
	public VaccineRecordListAdapter(VaccineRecordActivity context, VaccineBean vaccineBean)
	{
		mContext = context;
		mVaccineBean = vaccineBean;
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as zero rows; getData() itself must be non-null.
		return mVaccineBean.getData().getList() == null? 0 : mVaccineBean.getData().getList().size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the age group (ListBean) at the position; an index past the list size throws.
		return mVaccineBean.getData().getList().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A new row is inflated only when none is recycled; a recycled row already carries its
		// holder in the tag.
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_vaccine_detail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the age label is bound here; the dose container item_line is left as it was.
		holder.tv_age.setText(mVaccineBean.getData().getList().get(position).getAge());
		return convertView;
	}
	
	// 为该月龄的每种疫苗添加一行
	private void initRecordList(final int position, ViewHolder holder)
	{		
	    	
		// Clearing first keeps a recycled holder from keeping the dose rows of the group it showed
		// before.
		holder.item_line.removeAllViews();
		for(int i = 0; i < mVaccineBean.getData().getList().get(position).getAgeList().size(); i++)
		{
			View view = View.inflate(mContext, R.layout.item_vaccine_detail_list, null);
			final TextView tvTitle = (TextView) view.findViewById(R.id.vaccine_item_list_tv_title);
			TextView tvPage = (TextView) view.findViewById(R.id.vaccine_item_list_tv_page);
			TextView tvDate = (TextView) view.findViewById(R.id.vaccine_item_list_tv_date);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.vaccine_item_list_check);
			
			// Final copy of the loop index so the listeners built in getView capture this dose's
			// index.
			final int ageIndex = i;
			final VaccineBean.DataBean.ListBean.AgeListBean bean = mVaccineBean.getData().getList().get(position).getAgeList().get(i);
			tvTitle.setText(bean.getName());
			// With num 2 and sum 3 this shows "第2剂/共3剂", dose 2 of 3.
			tvPage.setText("第" + bean.getNum() + "剂/共" + bean.getSum() + "剂");
			tvDate.setText("接种日期：" + bean.getInoculateTime());
			
			// Binds both listeners and the checked state before the row is added.
			getView(view, checkBox, position, ageIndex);
			
			holder.item_line.addView(view);
		}
	}
	
	private void getView(View view, final CheckBox checkBox, final int position,
			final int ageIndex)
	{
		checkBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 接种状态改变
				VaccineBean.DataBean.ListBean.AgeListBean bean = mVaccineBean
						.getData().getList().get(position).getAgeList()
						.get(ageIndex);
				String authType = AppSettings.getAuthType(mContext);
				// Only auth types "1" and "2" may change the state; authType must be non-null for
				// equals to be called.
				if(authType.equals("1") || authType.equals("2"))
				{
					// 有权限时切换接种状态
					if(bean.getIsYes() == 0)
					{
						// The bean is changed before the request, so the cache and later binds see
						// the new value at once.
						bean.setIsYes(1);
					}
					else if(bean.getIsYes() == 1)
					{
						bean.setIsYes(0);
					}
					upDataVaccineState(bean);
					return;
				}
				else
				{
					// 其余人员都不能自己改变
					bean.setIsYes(bean.getIsYes());
					// The click has already flipped the checkbox; rebinding through
					// notifyDataSetChanged sets it back to the stored isYes.
					ToastUtils.show("您当前没有更改接种状态的权限");
					notifyDataSetChanged();
					return;
				}
			}
		});
		
		// 条目监听
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Stores the age-group index, not the dose index.
				VaccineRecordActivity.selectedPosition = position;
				
				Intent intent = new Intent(mContext, VaccineDetailActivity.class);
				Bundle bundle = new Bundle();
				// Passes the dose bean through the Bundle, so AgeListBean must be Serializable.
				bundle.putSerializable("vaccine", mVaccineBean.getData().getList().get(position).getAgeList().get(ageIndex));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		// 根据状态选择
		if(mVaccineBean.getData().getList().get(position).getAgeList().get(ageIndex).getIsYes() == 1)
		{
			// setChecked does not fire an OnClickListener, so binding the state sends no request.
			checkBox.setChecked(true);
		}
		else
		{
			checkBox.setChecked(false);
		}
	}
	
	private void upDataVaccineState(VaccineBean.DataBean.ListBean.AgeListBean bean)
	{
		if (!NetworkUtils.isNetworkAvailable(mContext))
		{
			// Offline, nothing is sent; the toggled bean is only stored locally.
			cacheVaccineData();
		}
		else
		{// 请求服务器
			ApiServices.getVaccineServiceRetry()
					.postVaccineDetailState(
							AppSettings.getToken(mContext), 
							AppSettings.getUserId(mContext),
							AppSettings.getBabyId(mContext),
							bean.getVaccineId(),
							bean.getIsYes())
					.enqueue(new Callback<VaccineBean>()
					{
						@Override
						public void onResponse(Call<VaccineBean> call,
								Response<VaccineBean> response)
						{
							// Retrofit calls onResponse for any HTTP reply, so rows are rebound
							// and cached whatever the status.
							notifyDataSetChanged();
							cacheVaccineData();
							Logger.error("修改成功-----------------------");
						}

						@Override
						public void onFailure(Call<VaccineBean> call,
								Throwable throwable)
						{
							// Only a log line is written; the bean keeps its toggled value.
							Logger.error("修改失败-----------------------");
						}
					});
		}
		
	}
	private void cacheVaccineData()
	{
	   // 数据缓存到本地
		Gson gson = new Gson();
		String vaccine = gson.toJson(mVaccineBean);
		// Stores the JSON of the whole VaccineBean under "vaccine_list", overwriting the previous
		// copy.
		PreferenceUtils.putString(mContext, "vaccine_list", vaccine);
	}

	/**
	 * Holds the age label and the container that dose rows are added to.
	 */
	private class ViewHolder
	{
		private final TextView tv_age;
		private LinearLayout item_line;
		
		ViewHolder(View view)
		{
			tv_age = (TextView) view.findViewById(R.id.vaccine_item_tv_age);
			item_line = (LinearLayout) view.findViewById(R.id.vaccine_item_line);
		}
		
	}
	
	/**
	 * Holds the four views of one dose row, for ListAdapter.
	 */
	private class ListViewHolder
	{
		private final TextView tvTitle;
		private final TextView tvPage;
		private final TextView tvDate;
		private final CheckBox checkBox;

		ListViewHolder(View view)
		{
			tvTitle = (TextView) view.findViewById(R.id.vaccine_item_list_tv_title);
			tvPage = (TextView) view.findViewById(R.id.vaccine_item_list_tv_page);
			tvDate = (TextView) view.findViewById(R.id.vaccine_item_list_tv_date);
			checkBox = (CheckBox) view.findViewById(R.id.vaccine_item_list_check);
		}
	}
	
	
	/**
	 * Binds a flat list of doses to item_vaccine_detail_list rows, one dose per row.
	 */
	private class ListAdapter extends BaseAdapter
	{

		private final List<VaccineBean.DataBean.ListBean.AgeListBean> mListBean;

		public ListAdapter(List<VaccineBean.DataBean.ListBean.AgeListBean> list) 
		{
			this.mListBean = list;
		}

		@Override
		public int getCount()
		{
			// A null list gives zero rows.
			return mListBean == null? 0 : mListBean.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			
			ListViewHolder holder;
			if (convertView == null)
			{
				convertView = View.inflate(mContext, R.layout.item_vaccine_detail_list, null);
				holder = new ListViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ListViewHolder) convertView.getTag();
			}
			holder.tvTitle.setText(mListBean.get(position).getName());
			holder.tvPage.setText("第" + mListBean.get(position).getNum() + "剂/共" + mListBean.get(position).getSum() + "剂");
			holder.tvDate.setText("接种日期：" + mListBean.get(position).getInoculateTime());
			
			// The listener is attached on every bind so that it captures the position this
			// recycled row now shows.
			holder.checkBox.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// 接种状态改变
					VaccineBean.DataBean.ListBean.AgeListBean bean = mListBean.get(position);
					
					String authType = AppSettings.getAuthType(mContext);
					if(authType.equals("1") || authType.equals("2"))
					{
						// 有权限时切换接种状态
						if(bean.getIsYes() == 0)
						{
							bean.setIsYes(1);
						}
						else if(bean.getIsYes() == 1)
						{
							bean.setIsYes(0);
						}
						upDataVaccineState(bean);
						return;
					}
					else
					{
						// 其余人员都不能自己改变
						bean.setIsYes(bean.getIsYes());
						ToastUtils.show("您当前没有更改接种状态的权限");
						// Rebinds this inner adapter's rows so the checkbox returns to the stored
						// state.
						notifyDataSetChanged();
						return;
					}
				}
			});
			// Set after the listener; setChecked does not trigger it.
			if(mListBean.get(position).getIsYes() == 1)
			{
				holder.checkBox.setChecked(true);
			}
			else
			{
				holder.checkBox.setChecked(false);
			}
			return convertView;
		}
		
	
		
	}
	
}
