package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import codec.BigIntConstants;

import java.io.File;
import java.math.BigInteger;

import kotlin.Unit;
import kotlin.text.StringsKt;

import app.api.ApiResult;
import app.browser.LinkRouter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastDuration;

/** Opens the links of the app's notices, and checks a feature against the stored digests. */
public class BilibiliLinkHelper {
    public static final void openLink(Context context, String url) {
        if (StringsKt.startsWith(url, "http", false)) {
            LinkRouter.openUrl(context, url, null, 6);
            return;
        }
        
        // The prefix check is case-sensitive, so only an exact "BV" prefix with total length 12
        // reaches the id decoding below; everything else is handed to whatever app claims the URI.
        if (!StringsKt.startsWith(url, "BV", false) || url.length() != 12) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return;
            } catch (ActivityNotFoundException e) {
                com.bumptech.glide.ToastUtils.showToast(context, "\u672a\u5b89\u88c5\u6307\u5b9a\u5e94\u7528!", ToastDuration.LONG);
                return;
            }
        }
        
        Number number;
        if (StringsKt.startsWith(url, "BV", false) && url.length() == 12) {
            // Decode the base58 BV id into its numeric video id
            char[] charArray = url.toCharArray();
            // Positions 3↔9 and 4↔7 are swapped before decoding, and the first three characters
            // are dropped, so nine characters are read as base-58 digits.
            char first = charArray[3];
            charArray[3] = charArray[9];
            charArray[9] = first;
            char second = charArray[4];
            charArray[4] = charArray[7];
            charArray[7] = second;
            String bvClean = new String(charArray, 3, charArray.length - 3);
            BigInteger decoded = BigInteger.ZERO;
            char[] bvChars = bvClean.toCharArray();
            for (char ch : bvChars) {
                // Each character's position in the 58-character alphabet is one digit, most
                // significant first.
                decoded = decoded.multiply(BigInteger.valueOf(58L)).add(BigInteger.valueOf(StringsKt.indexOf("FcwAPNKTMug3GV5Lj7EJnHpWsx4tb8haYeviqBz6rkCy12mUSDQX9RdoZf", ch, 0, false)));
            }
            // The masked and xored value is narrowed to a long and used as the numeric video id.
            number = decoded.and(BigIntConstants.MASK_CODE).xor(BigIntConstants.XOR_CODE).longValue();
        } else {
            number = null;
        }
        
        if (number != null) {
            long longValue = number.longValue();
            Unit intentResult = null;
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("bilibili://video/" + longValue)));
                intentResult = Unit.INSTANCE;
            } catch (ActivityNotFoundException ignored) {
            }
            if (intentResult != null) {
                return;
            }
        }
        // Reached when the scheme intent found no handler; the original BV string, not the number,
        // goes into the web path.
        LinkRouter.openUrl(context, "https://m.bilibili.com/video/" + url, null, 6);
    }
    
    public static ApiResult buildDigestResult(Context context, JSONObject config, String feature, String digest) throws JSONException {
        // getBoolean is outside the try, so a missing or non-boolean "isEnabled" throws to the
        // caller instead of returning null.
        if (config.getBoolean("isEnabled")) {
            try {
                File filesDir = context.getFilesDir();
                byte[] bytes = com.bumptech.glide.AppUtils.readBytes(new File(filesDir, "DigestStorage.json"));
                // A missing or unreadable storage file yields no result.
                if (bytes == null) {
                    return null;
                }
                // The stored value must match the hash of "feature:digest"
                if (com.bumptech.glide.AppUtils.parseJson(bytes).getInt(feature) != (feature + ":" + digest).hashCode()) {
                    return null;
                }
            } catch (JSONException e) {
                return null;
            }
            JSONObject response = new JSONObject();
            boolean available = false;
            JSONObject withStatus = response.put("retCode", 0).put("msg", "");
            // The caller's config object is modified in place and becomes the "result" payload.
            JSONObject withDigest = config.put("digest", digest);
            JSONArray jsonArray = config.getJSONArray("available");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                if (feature.equals(jsonArray.getString(i))) {
                    available = true;
                    break;
                }
            }
            // isEnabled is overwritten: it is true only if the feature name appears in the
            // "available" array, e.g. feature "x" with available ["a","x"] gives true.
            JSONObject result = withStatus.put("result", withDigest.put("isEnabled", available));
            return new ApiResult(result);
        }
        return null;
    }
}
