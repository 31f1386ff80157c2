/*
 * Loads a baby's family members from the server and mirrors them into the local greenDAO table. It
 * stores the authority of the member whose id is the current user's. The view receives the members
 * read back from the database for the current user, not the raw response. Three helpers merge
 * member relation names with a default relation list whose first six positions stand for fixed
 * names. Each of them changes its input collections as well as returning a result.
 */
package com.talvatia.wjyb.presenter.folk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.request.FolkRequest;
import com.talvatia.wjyb.data.model.response.DefaultFolkList;
import com.talvatia.wjyb.data.model.response.FolkResponseNew;
import com.talvatia.wjyb.data.model.response.VoidData;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.greendao.daohelper.FolkDaoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FolkPresenter extends BasePresenter<FolkContract.View> implements FolkContract {
    private DefaultFolkList model;
    private DefaultFolkList model1;
    private Context context;
    public FolkPresenter(@NonNull FolkContract.View view, Context context) {
        attachView(view);
        this.context=context;
    }

    @Override
    public void getFolk(FolkRequest folkRequest) {
        // Request parameters go in a map keyed by the server's field names, and page and num are
        // passed through unchanged.
        Map<String, String> map = new HashMap<>();
        String babyId = folkRequest.getBabyId();
        map.put("token",folkRequest.getToken());
        map.put("userId",folkRequest.getUserId());
        map.put("babyId",babyId);
        map.put("page",folkRequest.getPage());
        map.put("num",folkRequest.getNum());
        ApiFactory.createFolkApiService().getFolk(map).enqueue(new Callback<FolkResponseNew>() {
            @Override
            public void onResponse(Call<FolkResponseNew> call, Response<FolkResponseNew> response) {
                if (getView() != null ) {
                    if (response.body() != null) {
                        FolkResponseNew folkResponce = response.body();
                        // Only state "suc" counts as success; any other state shows the message
                        // looked up for errCode.
                        if (TextUtils.equals("suc", folkResponce.getState())) {
                            FolkResponseNew.DataBean responce = folkResponce.getData();
                            String auth = folkResponce.getAuth();
                            // The response-level auth is stored first and may be replaced below by
                            // the auth of the member whose userId equals the current user's id.
                            ApiConstants.setAuthority(context, auth);
                            if(responce != null){
                                List<Folk> list = responce.getList();
                                if(list != null){
                                    // Only a list that arrived replaces the local table.
                                    FolkDaoHelper.getDaoHelper().deleteAllFolk();
                                    for (Folk folk : list) {
                                        String folk_userId = folk.getUserId();
                                        if(folk_userId.equals(ApiConstants.getUserId(context))){
                                            ApiConstants.setAuthority(context,folk.getAuth());
                                        }
                                        // Each row is tagged with the current user's id, the same
                                        // id used to read the list back below.
                                        folk.setMyId(ApiConstants.getUserId(context));
                                        FolkDaoHelper.getDaoHelper().insertOrReplace(folk);
                                    }

                                    List<Folk> folkList = FolkDaoHelper.getDaoHelper().getFolkById(ApiConstants.getUserId(context));
                                    // refreshComplete is sent only on this path. An error state,
                                    // empty data or a null list leaves it unsent.
                                    getView().getFolkResult(folkList);
                                    getView().refreshComplete();
                                }
                            }
                        } else {
                            getView().showErrMsg(ErrCodeConstants.getErrMsg(folkResponce.getErrCode(), context));
                        }

                    } else {
                        if (getView() != null) {
                            getView().getFolkResult1("服务器异常");
                        }
                    }

                }
            }
            @Override
            public void onFailure(Call<FolkResponseNew> call, Throwable t) {
                if (getView() != null) {
                    // Network or conversion failures pass the throwable's message to the view, and
                    // that message may be null.
                    getView().getFolkError(t.getMessage());

                }
            }
        });
    }

    @Override
    public void getDefaultFolkList(String token,String userId) {
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        map.put("userId",userId);
        ApiFactory.createFolkApiService().getDefaultFolkList(map).enqueue(new Callback<VoidData>() {
            @Override
            public void onResponse(Call<VoidData> call, Response<VoidData> response) {

            }

            @Override
            public void onFailure(Call<VoidData> call, Throwable t) {

            }
        });
    }

    @Override
    public List<DefaultFolkList> getDefaulChangetList(List<Folk> folks, List<DefaultFolkList> defaultFolkList) {
        List<DefaultFolkList> model_list = new ArrayList<>();
        for (int j = 0; j < defaultFolkList.size(); j++) {
            String relationName = defaultFolkList.get(j).getRelationName();
            for (int i = 0; i < folks.size(); i++) {
                String folkName = folks.get(i).getRelationName();
                if (folkName != null && folkName.equals(relationName)) {
                    folks.remove(i);
                    break;
                }
            }
        }
        for (Folk lp : folks) {
            model = new DefaultFolkList(lp.getRelationId(), lp.getRelationName(), true);
            model_list.add(model);
        }
        return model_list;
    }
    @Override
    public List<DefaultFolkList> getDefaultList(List<Folk> folkList, List<DefaultFolkList> defaultFolkList) {
        for (Folk lp : folkList) {
            String folkName = lp.getRelationName();
            if (folkName != null && !folkName.equals("")) {
                if (folkName.equals("爸爸")) {
                    defaultFolkList.get(0).setAttention(true);
                } else if (folkName.equals("妈妈")) {
                    defaultFolkList.get(1).setAttention(true);
                } else if (folkName.equals("爷爷")) {
                    defaultFolkList.get(2).setAttention(true);
                } else if (folkName.equals("奶奶")) {
                    defaultFolkList.get(3).setAttention(true);
                } else if (folkName.equals("姥爷")) {
                    defaultFolkList.get(4).setAttention(true);
                } else if (folkName.equals("姥姥")) {
                    defaultFolkList.get(5).setAttention(true);
                }
            }
        }
        return defaultFolkList;
    }

    @Override
    public List<DefaultFolkList> getDefaultList1(Set<String> RelationNme,List<DefaultFolkList> defaultFolkList) {
        Iterator<String> iterator = RelationNme.iterator();
        while (iterator.hasNext()) {
            String renationName = iterator.next();
            if (renationName.equals("爸爸")) {
                iterator.remove();
                defaultFolkList.get(0).setAttention(true);
            } else if (renationName.equals("妈妈")) {
                iterator.remove();
                defaultFolkList.get(1).setAttention(true);
            } else if (renationName.equals("爷爷")) {
                iterator.remove();
                defaultFolkList.get(2).setAttention(true);
            } else if (renationName.equals("奶奶")) {
                iterator.remove();
                defaultFolkList.get(3).setAttention(true);
            } else if (renationName.equals("姥爷")) {
                iterator.remove();
                defaultFolkList.get(4).setAttention(true);
            } else if (renationName.equals("姥姥")) {
                iterator.remove();
                defaultFolkList.get(5).setAttention(true);
            }
        }
        // A fresh iterator is needed because the first one is exhausted, and appended entries
        // follow the set's iteration order.
        iterator =RelationNme.iterator();
        while (iterator.hasNext()) {
            String renationName1 = iterator.next();
            model1 = new DefaultFolkList("",renationName1, true);
            defaultFolkList.add(model1);
        }
        return defaultFolkList;
    }
}
