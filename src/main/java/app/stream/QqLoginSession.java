package app.stream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * QR-scan login: fetches the sign-in QR code, asks the sign-in service for the code's state until
 * it is confirmed or expired, and reports the page state; a click reloads.
 */
public final class QqLoginSession extends ViewModel implements View.OnClickListener {
    /** Where the sign-in service serves the QR image (a setting, so a stand-in can serve it). */
    public static String qrUrl = System.getProperty("app.qrUrl", "https://ssl.ptlogin2.qq.com/ptqrshow?appid=1600001371&e=2&l=M&s=3&d=72&v=4&t=0.5");
    /**
     * Where the sign-in service answers the code's state: "waiting", "expired", or "confirmed" and
     * the login address. A setting; the real service's address is not in the source, so the
     * default is a placeholder on the sign-in host.
     */
    public static String stateUrl = System.getProperty("app.qrStateUrl", "https://ssl.ptlogin2.qq.com/qrstate");
    public final MutableLiveData<State> stateData = new MutableLiveData<>();
    /** The thread fetching and polling the current code; cleared when the code is replaced or the page goes away. */
    private volatile Thread poll;

    /** What the page shows: the QR code, a state text, whether the code is masked, and the login address once confirmed. */
    public static final class State {
        public final Bitmap image;
        public final String text;
        public final boolean masked;
        public final String loginUrl;

        public State(Bitmap image, String text, boolean masked) {
            this(image, text, masked, null);
        }

        public State(Bitmap image, String text, boolean masked, String loginUrl) {
            this.image = image;
            this.text = text;
            this.masked = masked;
            this.loginUrl = loginUrl;
        }
    }

    public final void load() {
        stateData.setValue(new State(null, "二维码加载中……", true));
        onCleared(); // the previous code is no longer asked about
        poll = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(qrUrl).openConnection();
                Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    post(new State(null, "二维码加载失败，点击重试", true));
                    return;
                }
                post(new State(bitmap, "请使用QQ扫码登录", false));
                // The image's cookie names the code in each state request.
                String cookie = connection.getHeaderField("Set-Cookie");
                // Ask once a second, for two minutes at most; an unanswered code is then taken as expired.
                for (int i = 0; i < 120; i++) {
                    Thread.sleep(1000);
                    HttpURLConnection check = (HttpURLConnection) new URL(stateUrl).openConnection();
                    if (cookie != null) {
                        check.setRequestProperty("Cookie", cookie.split(";")[0]);
                    }
                    String answer;
                    try (InputStream in = check.getInputStream()) {
                        answer = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                    }
                    if (answer.startsWith("confirmed")) {
                        post(new State(bitmap, "登录成功，正在进入游戏", true, answer.substring(9).trim()));
                        return;
                    }
                    if (answer.equals("expired")) {
                        break;
                    }
                }
                post(new State(bitmap, "二维码已失效，点击刷新", true));
            } catch (InterruptedException e) {
                // the code was replaced or the page went away
            } catch (Exception e) {
                post(new State(null, "二维码加载失败，点击重试", true));
            }
        });
        poll.start();
    }

    /** Shows a state unless its thread's code was replaced or the page went away. */
    private void post(State state) {
        if (poll == Thread.currentThread()) {
            stateData.postValue(state);
        }
    }

    @Override
    public final void onClick(View v) {
        load();
    }

    @Override
    protected final void onCleared() {
        Thread current = poll;
        poll = null;
        if (current != null) {
            current.interrupt();
        }
    }
}
