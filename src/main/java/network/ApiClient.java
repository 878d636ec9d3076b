package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.config.AppConfig;
import app.config.PreferenceStore;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit service of the app. The base URL is the BASE_URL preference when one is
 * set, else the WebApiUrl of the config XML.
 */
public final class ApiClient {

    public static ApiClient instance;

    public final String baseUrl;
    public final ApiService service;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        this.service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // Replies are handled on the main thread, as the callbacks touch views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance(Context context) {
        String baseUrl = PreferenceStore.getString(context, "BASE_URL");
        if (baseUrl.isEmpty()) {
            try {
                baseUrl = AppConfig.getInstance().webApiUrl;
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
