/*
 * Login screen that can show a notice on creation and opens links. onCreate compares the "notice"
 * extra's bytes with the cached notice.txt and, if they differ, shows a notice or question dialog
 * whose callback gets those bytes. openUrl sends http links to in-app web pages and 12-character
 * BV codes to the bilibili app by a numeric id, falling back to the mobile site. Anything else
 * goes to a VIEW intent. AgreementPage lists two agreement links and adds an icon button beside
 * its checkbox.
 */
package com.zaltanix.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import base.BaseLoginActivity;

import callback.NoticeCallback;

import com.bumptech.glide.c;

import dialog.DialogActionListener;
import dialog.NoticeDialog;
import dialog.QuestionDialog;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;

import links.LinkList;

import notice.JumpCallback;
import notice.QuestionJumpCallback;

import page.LinkPage;

import com.bumptech.glide.UiUtils;
import util.FileUtils;

import v2.k_2;
import v2.s_2;

import video.BvCode;

import web.WebPages;

public final class LoginActivity extends BaseLoginActivity {
    public static final int DEFAULT_STATE = 0;
    public final Class targetActivity = LiteActivity.class;
    public final AgreementPage agreementPage = new AgreementPage();

    public final void openUrl(String url) {
        // This check runs first, so a URL that matches "http" here never reaches the BV branch.
        if (s_2.k0(url, "http", false)) {
            WebPages.open(this, url, null, 6);
            return;
        }

        // Only strings of exactly 12 characters that match "BV" take this branch. Other lengths
        // fall through to the generic VIEW intent.
        if ((s_2.k0(url, "BV", false) && url.length() == 12)) { // BV视频
            // BV号转av号
            char[] chars = url.toCharArray();
            // Positions 3 and 9, then 4 and 7, are swapped before decoding. The nine characters
            // from index 3 on are then read as base-58 digits, most significant first. Each
            // digit's value comes from k_2.t0 over the alphabet string.
            char swap = chars[3];
            chars[3] = chars[9];
            chars[9] = swap;
            swap = chars[4];
            chars[4] = chars[7];
            chars[7] = swap;
            BigInteger value = BigInteger.ZERO;
            for (char ch : new String(chars, 3, chars.length - 3).toCharArray()) {
                value = value.multiply(BigInteger.valueOf(58L))
                        .add(BigInteger.valueOf(k_2.t0("FcwAPNKTMug3GV5Lj7EJnHpWsx4tb8haYeviqBz6rkCy12mUSDQX9RdoZf",
                                ch, 0, false, 6)));
            }
            // The decoded number is masked with BvCode.MASK and then XORed with BvCode.XOR, giving
            // the id placed in the app link.
            long avid = value.and(BvCode.MASK).xor(BvCode.XOR).longValue();
            //调用bili启动av
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                StringBuilder avCode = new StringBuilder();
                avCode.append("bilibili://video/");
                avCode.append(avid);
                intent.setData(Uri.parse(avCode.toString()));
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // 未安装客户端时改用网页打开
            }
            // Reached only when no app handles the app link. The page is opened with the original
            // BV string, not the decoded id.
            WebPages.open(this, "https://m.bilibili.com/video/" + url, null, 6);
            return;
        }
        // For any other string, a missing handler shows the message 未安装指定应用! through c.L instead
        // of throwing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            c.L(this, "未安装指定应用!");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        byte[] bytes;

        String notice = getIntent().getStringExtra("notice");
        // The dialog shows only when the notice's bytes differ from the cached file's bytes. bytes
        // is assigned inside the condition, so it is set only when notice is non-null.
        if (notice != null && !Arrays.equals(FileUtils.readBytes(new File(getCacheDir(), "notice.txt")), bytes = notice.getBytes(v2.a_2.a))) {
            String jump = getIntent().getStringExtra("jump");
            // Three cases: with no jump, a plain notice; with a jump and question true, a question
            // dialog; with a jump otherwise, a notice with a jump callback. Every callback gets
            // the same bytes.
            if (jump == null) {
                new NoticeDialog(this, "软件公告", notice, 1).show(new NoticeCallback(this, 3, bytes));
            } else if (getIntent().getBooleanExtra("question", false)) {
                (new QuestionDialog(this,
                        "软件公告", notice,
                        true))
                        .ask(new QuestionJumpCallback(this, jump, bytes, 0));
            } else {
                new NoticeDialog(this, "软件公告", notice, 1).show(new JumpCallback(this, bytes, jump, 0));
            }
        }

    }

    public static final class AgreementPage extends LinkPage {
        public AgreementPage() {
            super(createLinks());
        }

        private static LinkList createLinks() {
            LinkList links = new LinkList(4);
            links.add("免责声明", "https://notes.example/s/disclaimer");
            links.add("隐私协议", "https://notes.example/s/privacy");
            return links;
        }


        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Context context = view.getContext();
            // The icon is added only when the checkbox exists and its parent is a ViewGroup. If
            // not, nothing is added.
            View checkBox = view.findViewById(2131230845);
            ViewParent parent;
            ViewGroup root = (parent = checkBox == null ? null : checkBox.getParent()) instanceof ViewGroup ? (ViewGroup) parent : null;

            if (root != null) {
                ImageView mock = new ImageView(context);
                mock.setLayoutParams(new ViewGroup.LayoutParams((int) UiUtils.dpToPx(context, 48f), (int) UiUtils.dpToPx(context, 48f)));
                mock.setImageResource(2131165453);
                int padding = (int) UiUtils.dpToPx(context, 8f);
                mock.setPadding(padding, padding, padding, padding);
                mock.setOnClickListener(new DialogActionListener(5, context));
                // Index 0 puts the 48dp icon, with 8dp padding, first in the checkbox's parent.
                // Tapping it runs DialogActionListener(5, context).
                root.addView(mock, 0);
            }
        }
    }
}
