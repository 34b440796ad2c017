/*
 * Builds one deferred POST per server call: each public method names a path under BASE and its
 * form fields as name/value pairs, and post turns them into a JSON body led by the device's id.
 * Nothing is sent until the returned Observable is subscribed, and each subscription sends again;
 * Answer.request runs that work on the io scheduler and hands the parsed bean to the main thread.
 */
package com.selnebex.xiangzhu.presenter;

import android.content.Context;
import android.provider.Settings;

import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellPropertyDong;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPriceCalculate;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserProperty;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPropertyMain;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserRealApply;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The followed-property ("my concern") service: each call is an Observable that, when subscribed,
 * posts its form fields over the app's transport (NetworkUtils) with the device's id, which the
 * follows belong to (a follow is named by its property's id), and emits the answer parsed into its bean, or fails when no answer came.
 */
public class ApiService {
    /**
     * Every path is appended as is, so BASE must end with a slash: concern/add becomes BASE
     * followed by concern/add.
     */
    private static final String BASE = "https://www.service.example:8443/sell/";
    private final Context context;

    public ApiService(Context context) {
        // Only the application context is kept, so the service holds no screen; it is used for the
        // content resolver that gives the device id.
        this.context = context.getApplicationContext();
    }

    public Observable<BaseBean> submitApply(String province, String city, String region, String requirement) {
        return post("apply", BaseBean.class, "province", province, "city", city, "region", region, "requirement", requirement);
    }

    public Observable<BaseBean> submitCorrection(String propertyId, String dong, String privateNo, String privateArea, String remark) {
        return post("correction", BaseBean.class, "propertyId", propertyId, "dong", dong, "privateNo", privateNo,
                "privateArea", privateArea, "remark", remark);
    }

    public Observable<BaseBean> submitFeedback(String uid, String token, String projectId, String content) {
        return post("feedback", BaseBean.class, "uid", uid, "token", token, "projectId", projectId, "content", content);
    }

    public Observable<BaseBean> submitPrice(String projectId, String area, String price) {
        // The project id goes out under the field name propertyId, as for the other property
        // calls.
        return post("price/submit", BaseBean.class, "propertyId", projectId, "area", area, "price", price);
    }

    public Observable<SellUserPriceCalculate> price(String propertyId) {
        return post("price", SellUserPriceCalculate.class, "propertyId", propertyId);
    }

    public Observable<SellUserProperty> concerns() {
        return post("concern/list", SellUserProperty.class);
    }

    public Observable<BaseBean> follow(String propertyId) {
        return post("concern/add", BaseBean.class, "propertyId", propertyId);
    }

    public Observable<BaseBean> unfollow(String propertyId) {
        return post("concern/delete", BaseBean.class, "propertyId", propertyId);
    }

    public Observable<SellUserPropertyMain> concernDetail(String propertyId) {
        return post("concern/main", SellUserPropertyMain.class, "propertyId", propertyId);
    }

    public Observable<SellPropertyDong> dongs(String propertyId) {
        return post("concern/dong", SellPropertyDong.class, "propertyId", propertyId);
    }

    public Observable<BaseBean> saveDong(String propertyId, String dong) {
        return post("concern/saveDong", BaseBean.class, "propertyId", propertyId, "dong", dong);
    }

    /** The property's dynamics after the first {@code from}, in node5. */
    public Observable<SellUserPropertyMain> dynamics(String propertyId, int from) {
        // from is sent as its decimal text, so 20 goes as "20".
        return post("concern/dynamic", SellUserPropertyMain.class, "propertyId", propertyId, "from", String.valueOf(from));
    }

    public Observable<SellUserRealApply> applyUpdates(String propertyId, String type) {
        return post("concern/apply", SellUserRealApply.class, "propertyId", propertyId, "type", type);
    }

    /**
     * fields must hold an even count, a name then its value; the loop reads fields[i + 1], so an
     * odd count throws ArrayIndexOutOfBoundsException once subscribed.
     */
    private <T> Observable<T> post(final String path, final Class<T> type, final String... fields) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                JsonBuilder builder = new JsonBuilder();
                // deviceId is put first, before the caller's fields, and is read from ANDROID_ID
                // on each call.
                builder.putString("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                for (int i = 0; i < fields.length; i += 2) {
                    builder.putString(fields[i], fields[i + 1]);
                }
                String answer = NetworkUtils.post(BASE + path, builder.getJson());
                // A null answer from NetworkUtils becomes an IOException with a message for the
                // user; thrown inside the callable it reaches the subscriber's onError, which in
                // Answer calls failed with that message.
                if (answer == null) {
                    throw new IOException("网络连接较慢，请稍后重试");
                }
                // The parsed bean goes to onNext, where Answer checks its status.
                return GsonUtil.fromJson(answer, type);
            }
        });
    }
}
