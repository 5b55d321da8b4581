/*
 * Fetches the case list through RequestHelper.cases, hands it to BinCaseView, and mirrors it into
 * a local table through BinCaseDao. The view is updated before the database write, so the screen
 * shows the data even if persisting fails; a SQLException is only printed. hideProgress is called
 * from the listener's hideLoading hook, apart from the success and failure paths.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.content.Context;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.BinCaseView;
import com.valtavik.dentist.dao.BinCaseDao;
import com.valtavik.dentist.model.BinCaseModel;
import com.valtavik.dentist.model.BincaseResultModel;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class BinCasePresenter extends BasePresenter<BinCaseView>{

    //获取列表
    public void loadBinCases(final Activity activity, boolean show, HashMap<String,Object> map) {
        RequestHelper.INSTANCE.cases(activity, show, map, new RetrofitListener<BincaseResultModel>() {
            @Override
            public void onSuccess(BincaseResultModel result) {
                super.onSuccess(result);
                List<BinCaseModel> data = result.getData();
                // A null list leaves both the view and the table untouched. An empty list still
                // reaches the view and still clears the table, because deleteAll runs before the
                // size check; for example, zero cases returned wipes all cached rows.
                if (data != null){
                    getView().showBinCases(data);
                    //数据库操作
                    BinCaseDao binCaseDao = new BinCaseDao(activity,BinCaseModel.class);
                    try {
                        binCaseDao.deleteAll();
                        if (data.size()>0){
                            binCaseDao.save(data);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailed(ResultJsonModel model) {
                super.onFailed(model);
            }

            @Override
            public void hideLoading(boolean force, boolean cancel, Context context) {
                super.hideLoading(force, cancel, context);
                getView().hideProgress();
            }
        });
    }
}
