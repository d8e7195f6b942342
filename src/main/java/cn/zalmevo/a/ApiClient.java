/*
 * Builds a request from a URL, an extra object and string parameters, then dispatches it with a
 * result type and a callback. When the connectivity check fails and the result type can be created
 * as a BaseResp, the callback receives a locally built response with error code -99 and nothing is
 * sent. In every other case the request is dispatched, on a path chosen by the callback's type.
 */
package cn.zalmevo.a;

import cn.zalmevo.bean.resp.BaseResp;
import cn.zalmevo.client.core.PlatformApplication;

import com.b.a.a.a_2;

import java.util.Map;

/**
 * 强封装api请求
 */
public class ApiClient {

    public static void getRequest(String url, Map<String, String> params, Class resultType, com.b.a.a.b.a callback) {
        postRequest(url, null, params, resultType, callback);
    }

    public static void postRequest(String url, Object extra, Map<String, String> params, Class resultType, com.b.a.a.b.a callback) {
        com.b.a.a.a.a request = a_2.c().a(url).a(extra).a(params);
        prepare(request);
        dispatch(request, resultType, callback);
    }

    private static void prepare(com.b.a.a.a.b request) {

    }

    private static void dispatch(com.b.a.a.a.b request, Class resultType, com.b.a.a.b.a callback) {
        // 网络状态检测
        if (!com.a.a.a.a.d.a(PlatformApplication.getInstance())) {
            try {
                // The result type needs an accessible no-argument constructor. If creating it
                // fails, or the object is not a BaseResp, control falls through and the request is
                // dispatched even without a network.
                Object result = resultType.newInstance();
                if (result instanceof BaseResp) {
                    ((BaseResp) result).setErrcode(-99);
                    ((BaseResp) result).setErrmsg("未检测到网络，请检查网络连接");
                    callback.a(result);
                    return; // 直接提示返回
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // A non-null result type together with a callback of type com.b.a.a.b.c takes the first
        // path. Any other combination takes the second path.
        if (null != resultType && callback instanceof com.b.a.a.b.c) {
            request.a().a(resultType, (com.b.a.a.b.c) callback);
        } else {
            request.a().b(callback);
        }
    }

}
