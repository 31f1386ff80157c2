/*
 * Loads a baby's family-member list from the server and keeps a local greenDAO table in step with
 * it. loadFolks sends the request through Retrofit. On a successful reply it saves the auth type
 * in AppSettings, rewrites the local table from the returned list, and passes the view the rows
 * read back from that table. The view is told about each error kind through its own callback: an
 * error code, a missing body, or a transport failure. addDefaultFolks is separate from the network
 * path: it flags or appends entries for relation names the caller selected.
 */
package com.talvatia.wjyb.presenter.folk;

import android.content.Context;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.request.FolkRequest;
import com.talvatia.wjyb.data.model.response.DefaultFolkList;
import com.talvatia.wjyb.data.model.response.FolkResponseNew;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.greendao.daohelper.FolkDaoHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FolkListPresenter extends BasePresenter<FolkListContract.FolkListView> implements FolkListContract {

    /**
     * Scratch reference that addDefaultFolks overwrites for each entry it appends; after the call
     * it holds the last appended entry.
     */
    private DefaultFolkList defaultFolk;
    private Context context;

    public FolkListPresenter(FolkListContract.FolkListView view, Context context) {
        attachView(view);
        this.context = context;
    }

    /**
     * Every request field goes into the form map unchanged, so a null getter result is sent as a
     * null map value.
     */
    public void loadFolks(FolkRequest request) {
        String babyId = request.getBabyId();
        Map<String, String> map = new HashMap<>();
        map.put("token", request.getToken());
        map.put("userId", request.getUserId());
        map.put("babyId", babyId);
        map.put("page", request.getPage());
        map.put("num", request.getNum());
        Call<FolkResponseNew> folks = ApiServices.getFolkApiService().getFolk(map);
        folks.enqueue(new Callback<FolkResponseNew>() {
            @Override
            public void onResponse(Call<FolkResponseNew> call, Response<FolkResponseNew> response) {
                // The callback runs after the network round trip, so the presenter re-checks that
                // a view is still attached before touching it.
                if (getView() != null) {
                    if (response.body() != null) {
                        FolkResponseNew frn = response.body();
                        // Only a state of "suc" counts as success; any other state goes to the
                        // error-code branch.
                        if (TextUtils.equals("suc", frn.getState())) {
                            FolkResponseNew.DataBean data = frn.getData();
                            String auth = frn.getAuth();
                            // The response-level auth is saved first, and the loop below may
                            // overwrite it with the current user's own entry.
                            AppSettings.setAuthType(context, auth);
                            if (data != null) {
                                List<Folk> list = data.getList();

                                // When data or its list is null, no view method is called at all,
                                // and onFolksLoaded is not called either.
                                if (list != null) {
                                    // Only a list that arrived replaces the local table.
                                    FolkDaoHelper.getDaoHelper().deleteAllFolk();
                                    for (Folk folk : list) {
                                        // The entry whose userId matches the logged-in user
                                        // supplies that user's auth type, replacing the
                                        // response-level value saved above.
                                        if (folk.getUserId().equals(AppSettings.getUserId(context))) {
                                            AppSettings.setAuthType(context, folk.getAuth());
                                        }
                                        // Each row is stamped with the current user id so that
                                        // getFolkById below can select the rows owned by this
                                        // user.
                                        folk.setMyId(AppSettings.getUserId(context));
                                        FolkDaoHelper.getDaoHelper().insertOrReplace(folk);
                                    }
                                    // The view receives rows read back from the database rather
                                    // than the network list, so it sees exactly what was stored.
                                    List<Folk> folkById = FolkDaoHelper.getDaoHelper().getFolkById(AppSettings.getUserId(context));
                                    getView().showFolks(folkById);
                                    getView().onFolksLoaded();
                                }
                            }

                        } else {
                            String errCode = frn.getErrCode();
                            // ErrorCodeMapper turns the server's error code into display text
                            // using the context.
                            String errorMessage = ErrorCodeMapper.getErrorMessage(errCode, context);
                            getView().showError(errorMessage);
                        }
                    } else {
                        // Retrofit leaves the body null for non-2xx statuses, and this branch
                        // reports that case with a fixed server-error message.
                        if (getView() != null)
                            getView().showServerError("服务器异常");
                    }
                }
            }

            @Override
            public void onFailure(Call<FolkResponseNew> call, Throwable t) {
                // A transport or conversion failure reaches the view as showFailure with the
                // throwable's message.
                if (getView() != null) {
                    String cause = t.getCause() != null ? t.getCause().toString() : null;
                    getView().showFailure(t.getMessage());
                }
            }
        });
    }

    /**
     * Requires the list to hold at least six entries at indices 0 to 5, in the same order as the
     * six fixed relation names tested below. Each matched name is removed from the caller's set
     * and the entry at its index gets attention set to true. Every remaining name is then appended
     * as a new entry with attention true. For example, a set holding the second fixed name and "X"
     * marks list[1], leaves {"X"} in the set, and grows the list by one entry. The same list
     * instance is returned.
     */
    public List<DefaultFolkList> addDefaultFolks(Set<String> defaultSet, List<DefaultFolkList> list) {
        Iterator<String> iterator = defaultSet.iterator();
        while (iterator.hasNext()) {
            String defaultName = iterator.next();
            if (defaultName.equals("爸爸")) {
                // Removing through the iterator keeps the set from throwing
                // ConcurrentModificationException during the loop.
                iterator.remove();
                list.get(0).setAttention(true);
            } else if (defaultName.equals("妈妈")) {
                iterator.remove();
                list.get(1).setAttention(true);
            } else if (defaultName.equals("爷爷")) {
                iterator.remove();
                list.get(2).setAttention(true);
            } else if (defaultName.equals("奶奶")) {
                iterator.remove();
                list.get(3).setAttention(true);
            } else if (defaultName.equals("姥爷")) {
                iterator.remove();
                list.get(4).setAttention(true);
            } else if (defaultName.equals("姥姥")) {
                iterator.remove();
                list.get(5).setAttention(true);
            }
        }
        // Only names that matched none of the six fixed names are still in the set, and each
        // becomes a new entry with an empty first argument.
        for (String defaultAdd : defaultSet) {
            defaultFolk = new DefaultFolkList("", defaultAdd, true);
            list.add(defaultFolk);
        }
        return list;
    }
}
