package app.stream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * QR-scan login: fetches the sign-in QR code and reports the page state; a click reloads.
 */
public final class QqLoginSession extends ViewModel implements View.OnClickListener {
    /** Where the sign-in service serves the QR image (a setting, so a stand-in can serve it). */
    public static String qrUrl = System.getProperty("app.qrUrl", "https://ssl.ptlogin2.qq.com/ptqrshow?appid=1600001371&e=2&l=M&s=3&d=72&v=4&t=0.5");
    public final MutableLiveData<State> stateData = new MutableLiveData<>();

    /** What the page shows: the QR code, a state text, and whether the code is masked. */
    public static final class State {
        public final Bitmap image;
        public final String text;
        public final boolean masked;

        public State(Bitmap image, String text, boolean masked) {
            this.image = image;
            this.text = text;
            this.masked = masked;
        }
    }

    public final void load() {
        stateData.setValue(new State(null, "二维码加载中……", true));
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(qrUrl).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    stateData.postValue(bitmap == null ? new State(null, "二维码加载失败，点击重试", true) : new State(bitmap, "请使用QQ扫码登录", false));
                }
            } catch (Exception e) {
                stateData.postValue(new State(null, "二维码加载失败，点击重试", true));
            }
        }).start();
    }

    @Override
    public final void onClick(View v) {
        load();
    }
}
