/*
 * Flattens a VaccineBean, whose list holds age groups each with vaccine entries, into one row per
 * entry for a sticky-header grid, and numbers the headers by age in the order the ages first
 * appear. Tapping a row opens VaccineDetailActivity with the matching AgeListBean. Tapping a row's
 * check box flips isYes and copies it into mVaccineBean. When offline it then saves the whole bean
 * to preferences; when online it posts the change, saves only after a successful reply and flips
 * back on any failure. The flat rows and mVaccineBean hold the same isYes twice, so every flip
 * must be followed by copyIsYes.
 */
package com.talvatia.wjyb.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.PreferenceUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersGridView;
import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersSimpleAdapter;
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

public class VaccineStickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    /**
     * Activity used to inflate rows, read settings, start the detail screen and write the cache.
     */
    private VaccineRecordActivity mContext;
    /**
     * Source bean, kept because the detail screen and the preference cache use its nested
     * AgeListBean objects rather than the flat rows.
     */
    private VaccineBean mVaccineBean;
    /**
     * Built once in the constructor and never resized, so a grid position maps to the same row for
     * the adapter's lifetime.
     */
    private final List<VaccineResponce> vaccineResponceList;
    private StickyGridHeadersGridView mListView;

    public VaccineStickyGridAdapter(VaccineRecordActivity contxt, VaccineBean vaccineBean, StickyGridHeadersGridView listview) {
        mContext = contxt;
        mVaccineBean = vaccineBean;
        mListView = listview;
        vaccineResponceList = new ArrayList<>();
        // Rows are added group by group, so entries of one age sit next to each other unless two
        // groups carry the same age.
        List<VaccineBean.DataBean.ListBean> list = mVaccineBean.getData().getList();

        for (VaccineBean.DataBean.ListBean listBean : list) {
            List<VaccineBean.DataBean.ListBean.AgeListBean> mAgeList = listBean.getAgeList();
            for (VaccineBean.DataBean.ListBean.AgeListBean ageListBean : mAgeList) {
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

        // Header ids start at 1 and each new age takes the next one; for rows with ages A, B, A
        // the ids come out 1, 2, 1.
        Map<String, Integer> headerMapp = new HashMap<>();
        int headerIndex = 1;

        //把对应的headerLetter设为对应的item
        ListIterator<VaccineResponce> listIterator = vaccineResponceList.listIterator();
        while (listIterator.hasNext()) {
            VaccineResponce vaccineResponce = listIterator.next();
            String headerLetter = vaccineResponce.getAge();
            if (!headerMapp.containsKey(headerLetter)) {
                vaccineResponce.setHeaderId(headerIndex);
                headerMapp.put(headerLetter, headerIndex++);
            } else {
                vaccineResponce.setHeaderId((int) headerMapp.get(headerLetter));
            }
        }
        // The adapter installs the grid's item click listener itself, so it must be built with the
        // grid that displays it.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is recorded on the activity's static field before the detail
                // screen is opened.
                VaccineRecordActivity.selectedPosition = position;
                itemOnclick(position);

            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal ids are grouped under one header; the id comes from the age numbering
        // done in the constructor.
        return vaccineResponceList.get(position).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        @SuppressWarnings("VariableDeclarationUsageDistance")
        String mHeaderIdName;
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = View.inflate(mContext, R.layout.vaccine_record_header, null);
            viewHolder.age = convertView.findViewById(R.id.vaccine_record_herder_age);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        VaccineResponce vaccineResponce = vaccineResponceList.get(position);
        // The header shows the age of the row at position, which is the same for every row sharing
        // its header id.
        mHeaderIdName = vaccineResponce.getAge();
        viewHolder.age.setText(mHeaderIdName + "");
        return convertView;
    }

    @Override
    public int getCount() {
        return vaccineResponceList.size();
    }

    @Override
    public Object getItem(int position) {
        return vaccineResponceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no id of their own, so the position serves as one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_vaccine_detail_list, null);
            viewHolder = new ListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(vaccineResponceList.get(position).getName());
        viewHolder.tvDate.setText("接种日期：" + vaccineResponceList.get(position).getInoculateTime());
        viewHolder.tvPage.setText("第" + vaccineResponceList.get(position).getNum() + "剂/共" + vaccineResponceList.get(position).getSum() + "剂");

        // The listener is set again on each bind so that a recycled view acts on the row now at
        // position, not the one it first showed.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VaccineResponce temp = vaccineResponceList.get(position);
                String authType = AppSettings.getAuthType(mContext);
                // Only auth types "1" and "2" may change the state; when no type is stored
                // getAuthType yields "", which is refused as well.
                if (!(authType.equals("1") || authType.equals("2"))) {
                    temp.setIsYes(temp.getIsYes());
                    ToastUtils.showToast("您当前没有更改接种状态的权限");
                    // The CheckBox has already toggled itself on the click, so rebinding resets it
                    // to the stored isYes.
                    VaccineStickyGridAdapter.this.notifyDataSetChanged();
                    return;
                }
                // Only 0 and 1 are flipped; any other value is left as is and still sent to the
                // server.
                if (temp.getIsYes() == 0) {
                    temp.setIsYes(1);
                } else if (temp.getIsYes() == 1) {
                    temp.setIsYes(0);
                }

                //请求服务器
                upDataVaccineState(temp);
            }
        });
        // The checked state is set after the click listener, and setChecked does not fire an
        // OnClickListener, so binding never triggers an upload.
        if (vaccineResponceList.get(position).getIsYes() == 1) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

    private class ListViewHolder {
        private final TextView tvTitle;
        private final TextView tvPage;
        private final TextView tvDate;
        private final CheckBox checkBox;

        ListViewHolder(View convertView) {
            tvTitle = convertView.findViewById(R.id.vaccine_item_list_tv_title);
            tvPage = convertView.findViewById(R.id.vaccine_item_list_tv_page);
            tvDate = convertView.findViewById(R.id.vaccine_item_list_tv_date);
            checkBox = convertView.findViewById(R.id.vaccine_item_list_check);
        }
    }

    private class HeaderViewHolder {
        TextView age;
    }

    /**
     * Finds the AgeListBean whose vaccineId equals the row's; if several match the last one wins,
     * and if none match no screen opens.
     */
    private void itemOnclick(int position) {
        VaccineResponce vaccineResponce = vaccineResponceList.get(position);
        VaccineBean.DataBean.ListBean.AgeListBean listBean = null;
        //因为传过去的listbean需要的数据类型，所以先获取他
        List<VaccineBean.DataBean.ListBean> list = mVaccineBean.getData().getList();
        for (VaccineBean.DataBean.ListBean listBean1 : list) {
            List<VaccineBean.DataBean.ListBean.AgeListBean> ageListBeanList = listBean1.getAgeList();
            for (VaccineBean.DataBean.ListBean.AgeListBean ageListBean : ageListBeanList) {
                if (ageListBean.getVaccineId().equals(vaccineResponce.getVaccineId())) {
                    listBean = ageListBean;
                }
            }
        }
        if (listBean != null) {
            Intent intent = new Intent(mContext, VaccineDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("vaccine", listBean);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 点击打钩的
     */
    private void upDataVaccineState(final VaccineResponce vaccineResponce) {
        // Copied first so the offline cache, or a later detail view, already sees the new value.
        copyIsYes(vaccineResponce);
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // Offline, the change is only written to the cache under "vaccine_list"; no request is
            // queued for later.
            cacheVaccineData();
        } else {
            // Posts token, user id and baby id from settings together with the row's vaccineId and
            // its new isYes.
            final Call<VaccineBean> vaccineBeanCall = ApiServices.getVaccineServiceRetry().postVaccineDetailState(
                    AppSettings.getToken(
                            mContext), AppSettings.getUserId(mContext), AppSettings.getBabyId(mContext), vaccineResponce.getVaccineId(), vaccineResponce.getIsYes());
            vaccineBeanCall.enqueue(new Callback<VaccineBean>() {
                @Override

                public void onResponse(Call<VaccineBean> call, Response<VaccineBean> response) {
                    // Retrofit calls onResponse for any HTTP reply, including error statuses, so
                    // those undo the local change instead.
                    if (!response.isSuccessful()) {
                        revertVaccineState(vaccineResponce);
                        Logger.error("修改失败" + "-----------------------");
                        return;
                    }
                    VaccineStickyGridAdapter.this.notifyDataSetChanged();
                    // The cache is written only after success, so after a failed request it still
                    // holds the value from before the tap.
                    cacheVaccineData();
                    Logger.error("修改成功" + "-----------------------");
                }

                @Override
                public void onFailure(Call<VaccineBean> call, Throwable t) {
                    // Network errors and exceptions during the call land here and undo the flip
                    // the same way as an error status.
                    revertVaccineState(vaccineResponce);
                    Logger.error("修改失败" + "-----------------------");
                }
            });
        }
    }

    /**
     * Applies the same 0/1 flip again to restore the earlier value, copies it back into
     * mVaccineBean and rebinds so the check box matches.
     */
    private void revertVaccineState(VaccineResponce vaccineResponce) {
        if (vaccineResponce.getIsYes() == 0) {
            vaccineResponce.setIsYes(1);
        } else if (vaccineResponce.getIsYes() == 1) {
            vaccineResponce.setIsYes(0);
        }
        copyIsYes(vaccineResponce);
        VaccineStickyGridAdapter.this.notifyDataSetChanged();
        ToastUtils.showToast("修改接种状态失败");
    }

    /**
     * Copies the row's isYes to its AgeListBean in mVaccineBean, which the cache and the detail
     * page read.
     */
    private void copyIsYes(VaccineResponce vaccineResponce) {
        // Updates every AgeListBean with the row's vaccineId, not just the first one found.
        for (VaccineBean.DataBean.ListBean listBean : mVaccineBean.getData().getList()) {
            for (VaccineBean.DataBean.ListBean.AgeListBean ageListBean : listBean.getAgeList()) {
                if (ageListBean.getVaccineId().equals(vaccineResponce.getVaccineId())) {
                    ageListBean.setIsYes(vaccineResponce.getIsYes());
                }
            }
        }
    }

    /**
     * Serializes the whole bean, overwriting any earlier cache stored under the same key.
     */
    private void cacheVaccineData() {
        Gson gson = new Gson();
        String vaccine_list = gson.toJson(mVaccineBean);
        PreferenceUtils.putString(mContext, "vaccine_list", vaccine_list);
    }

}
