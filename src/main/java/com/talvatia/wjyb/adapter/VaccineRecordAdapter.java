/*
 * Shows a vaccination schedule from a VaccineBean, with one row per age group and, inside each
 * row, one child view per vaccine listed for that age. Tapping a child opens VaccineDetailActivity
 * with that vaccine serialized into the intent and stores the age-group index in
 * VaccineRecordActivity.selectedPosition. Tapping its checkbox toggles the model's isYes only for
 * auth types "1" and "2", then caches the whole bean to preferences when offline or posts the new
 * value to the server, flipping it back if the request fails. Every change is made in place on the
 * single mVaccineBean, and the cached JSON is always the whole bean.
 */
package com.talvatia.wjyb.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.PreferenceUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;
import com.talvatia.wjyb.ui.activity.VaccineDetailActivity;
import com.talvatia.wjyb.ui.activity.VaccineRecordActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineRecordAdapter extends RecyclerView.Adapter<VaccineRecordAdapter.VaccineRecordHolder> {

    /**
     * The activity serves as the context for inflating, toasts and settings, and starts the detail
     * screen.
     */
    private VaccineRecordActivity mContext;
    private VaccineBean mVaccineBean;

    public VaccineRecordAdapter(VaccineRecordActivity mContext, VaccineBean mVaccineBean) {
        this.mContext = mContext;
        this.mVaccineBean = mVaccineBean;
    }

    @Override
    public VaccineRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params declared on the row's root are not
        // applied.
        return new VaccineRecordHolder(View.inflate(mContext, R.layout.item_vaccine_detail, null));
    }

    @Override
    public void onBindViewHolder(VaccineRecordHolder holder, int position) {
        // Each row represents one age group, indexed by the adapter position.
        holder.tv_age.setText(mVaccineBean.getData().getList().get(position).getAge());
        initRecordList(position, holder);
    }

    /**
     * The container is cleared before filling because a recycled row would otherwise keep the
     * child views of the age group it showed before.
     */
    private void initRecordList(final int position, VaccineRecordHolder holder) {
        //每添加一个先remove所有条目
        holder.item_line.removeAllViews();
        for (int i = 0; i < mVaccineBean.getData().getList().get(position).getAgeList().size(); i++) {
            View view = View.inflate(mContext, R.layout.item_vaccine_detail_list, null);
            TextView vaccine_item_list_tv_title = (TextView) view.findViewById(R.id.vaccine_item_list_tv_title);
            TextView vaccine_item_list_tv_page = (TextView) view.findViewById(R.id.vaccine_item_list_tv_page);
            TextView vaccine_item_list_tv_date = (TextView) view.findViewById(R.id.vaccine_item_list_tv_date);
            CheckBox vaccine_item_list_check = (CheckBox) view.findViewById(R.id.vaccine_item_list_check);

            // 赋值
            final VaccineBean.DataBean.ListBean.AgeListBean ageListBean = mVaccineBean.getData().getList().get(position).getAgeList().get(i);
            vaccine_item_list_tv_title.setText(ageListBean.getName());
            // For example, getNum 2 and getSum 3 produce "第2剂/共3剂".
            vaccine_item_list_tv_page.setText("第" + ageListBean.getNum() + "剂/共" + ageListBean.getSum() + "剂");
            vaccine_item_list_tv_date.setText("接种日期：" + ageListBean.getInoculateTime());

            final int ifPos = i;
            getView(view, vaccine_item_list_check, position, ifPos);
            holder.item_line.addView(view);
        }
    }

    /**
     * Wires the checkbox and the child view to the vaccine at index i of age group position, then
     * sets the check state from the model.
     */
    private void getView(View view, CheckBox vaccine_item_list_check, final int position, final int i) {

        // The model flips between 0 and 1 before the server answers. A failed request flips it
        // back.
        vaccine_item_list_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up at click time through both indexes, so the toggle edits
                // the shared model in place.
                final VaccineBean.DataBean.ListBean.AgeListBean bean = mVaccineBean.getData().getList().get(position).getAgeList().get(i);
                String authType = AppSettings.getAuthType(mContext);
                // For example, isYes 0 becomes 1 before the request is sent; a value other than 0
                // or 1 is sent unchanged.
                if(authType.equals("1") || authType.equals("2")){
                    if (bean.getIsYes() == 0) {//未打
                        bean.setIsYes(1);//已打
                    } else if (bean.getIsYes() == 1) {//已打
                        bean.setIsYes(0);//未打
                    }

                    //修改后的数据上传服务器
                    upDataVaccineState(bean);
                }else{
                    bean.setIsYes(bean.getIsYes());
                    ToastUtils.show("您当前没有更改接种状态的权限");
                    // A CheckBox toggles itself on tap, so redrawing resets it to the model's
                    // unchanged isYes.
                    VaccineRecordAdapter.this.notifyDataSetChanged();
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stores the age-group index, not the index of the vaccine within it.
                VaccineRecordActivity.selectedPosition = position;
                Intent intent = new Intent(mContext, VaccineDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("vaccine", mVaccineBean.getData().getList().get(position).getAgeList().get(i));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // The check state comes from the model on each bind; setChecked does not fire the click
        // listener, so this starts no upload.
        if (mVaccineBean.getData().getList().get(position).getAgeList().get(i).getIsYes() == 1) {
            //设置已打钩
            vaccine_item_list_check.setChecked(true);
        } else {
            //设置未打钩
            vaccine_item_list_check.setChecked(false);
        }
    }

    //发请求修改疫苗状态
    private void upDataVaccineState(final VaccineBean.DataBean.ListBean.AgeListBean ageListBean) {
        // Offline, the toggled value is kept and only cached locally; nothing is sent and nothing
        // is reverted.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            //没网则只缓存到本地
            cacheVaccineData();
        } else {
            // The request carries the token, user and baby ids from AppSettings together with the
            // already toggled isYes.
            Call<VaccineBean> call = ApiServices.getVaccineServiceRetry().
                    postVaccineDetailState(AppSettings.getToken(mContext),
                            AppSettings.getUserId(mContext),
                            AppSettings.getBabyId(mContext),
                            ageListBean.getVaccineId(),
                            ageListBean.getIsYes());
            call.enqueue(new Callback<VaccineBean>() {
                             @Override
                             public void onResponse(Call<VaccineBean> call, Response<VaccineBean> response) {
                                 // A non-2xx status is handled like a failure; otherwise the list
                                 // is redrawn and the whole bean, including the new value, is
                                 // cached.
                                 if (!response.isSuccessful()) {
                                     revertVaccineState(ageListBean);
                                     Logger.error("修改失败-----------------------");
                                     return;
                                 }
                                 //刷新列表
                                 notifyDataSetChanged();
                                 //缓存数据
                                 cacheVaccineData();
                                 Logger.error("修改成功-----------------------");
                             }

                             @Override
                             public void onFailure(Call<VaccineBean> call, Throwable t) {
                                 // On failure the local toggle is flipped back and nothing is cached.
                                 revertVaccineState(ageListBean);
                                 Logger.error("修改失败-----------------------");
                             }
                         }
            );
        }
    }

    //请求失败时恢复原来的接种状态
    private void revertVaccineState(VaccineBean.DataBean.ListBean.AgeListBean ageListBean) {
        // Flips the current value: 1 becomes 0 and anything else becomes 1, so a failed 0-to-1
        // toggle returns to 0.
        ageListBean.setIsYes(ageListBean.getIsYes() == 1 ? 0 : 1);
        notifyDataSetChanged();
        ToastUtils.show("修改接种状态失败");
    }

    //缓存数据
    private void cacheVaccineData() {
        // The whole bean is serialized with Gson and stored under "vaccine_list", replacing the
        // previous copy.
        String vaccineData = new Gson().toJson(mVaccineBean);
        PreferenceUtils.put(mContext, "vaccine_list", vaccineData);
    }

    @Override
    public int getItemCount() {
        // A null bean or a state of "err" shows no rows.
        if (mVaccineBean != null && !mVaccineBean.getState().equals("err")) {
            return mVaccineBean.getData().getList().size();
        }
        return 0;
    }

    /**
     * Holds the age label and the container that initRecordList fills with one child view per
     * vaccine.
     */
    class VaccineRecordHolder extends RecyclerView.ViewHolder {

        public final TextView tv_age;
        public final LinearLayout item_line;

        public VaccineRecordHolder(View itemView) {
            super(itemView);
            tv_age = (TextView) itemView.findViewById(R.id.vaccine_item_tv_age);
            item_line = (LinearLayout) itemView.findViewById(R.id.vaccine_item_line);

        }
    }
}
