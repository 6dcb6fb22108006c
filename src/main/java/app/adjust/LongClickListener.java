/*
 * Dispatches a long click by kind to one of five behaviours, casting owner and payload to the
 * types that kind expects. Kind 0 defers to a ToggleLongClickListener unless a drag is being
 * tracked. Kind 1 opens the hospital page when media info is present but not loaded. Kind 2, kind
 * 3 and the default branch show a TooltipDialog built from a skill, a talent or a text payload.
 * The return value tells Android whether the long click was consumed.
 */
package app.adjust;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.animation.ViewHandle;
import app.animation.MessageFormatter;
import app.dialog2.TooltipDialog;
import app.handlers.ToggleLongClickListener;
import app.ui.SkillView;
import app.webview.WebController;

import kotlin.jvm.internal.Intrinsics;
import media.MediaInfo;

import com.zaltanix.core.app.ui.view.TalentView;
import com.zaltanix.lite.app.ui.activity.LiteActivity;

import skill.SkillDescription;
import skill.TalentInfo;

import page.PageType;

public final class LongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * owner and payload must match the types cast for kind, otherwise onLongClick throws
     * ClassCastException.
     */
    public LongClickListener(Object owner, int kind, Object payload) {

        this.kind = kind;
        this.owner = owner;
        this.payload = payload;

    }

    @Override
    public final boolean onLongClick(View view) {

        switch (this.kind) {
            case 0:
                ToggleLongClickListener toggleLongClickListener = (ToggleLongClickListener) this.payload;

                // A drag in progress suppresses the long click.
                return !((ViewGestureTracker) this.owner).tracking && toggleLongClickListener.onLongClick(view);

            case 1:
                WebController webController = (WebController) this.owner;
                LiteActivity activity = (LiteActivity) this.payload;

                MediaInfo mediaInfo = webController.mediaInfo;
                // A null mediaInfo, or one already loaded, skips closing the menus and opening the
                // page, but the click is still reported as consumed.
                if (mediaInfo != null && !mediaInfo.loaded) {
                    activity.closeMenus();
                    webController.pageTracker.open(PageType.HOSPITAL);
                }

                return true;
            case 2:
                SkillView skillView = (SkillView) this.owner;
                SkillDescription skillDescription = (SkillDescription) this.payload;

                Context context = skillView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The skill name is placed between the fixed prefix and suffix strings to form the
                // dialog title.
                String title = MessageFormatter.concat("\u3010", skillDescription.name, "\u3011");
                String description = skillDescription.describe();

                new TooltipDialog(context, title, description).show();
                // Unlike kind 1, kind 3 and the default branch, this branch returns false after
                // showing the dialog, so the long click is reported as not consumed.
                return false;

            case 3:
                TalentView talentView = (TalentView) this.owner;
                TalentInfo talentInfo = (TalentInfo) this.payload;

                Context context2 = talentView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");

                // The talent description is prefixed with a fixed label string before it is shown.
                new TooltipDialog(context2, MessageFormatter.concat("\u3010", talentInfo.name, "\u3011"), "\u63cf\u8ff0\uff1a" + talentInfo.description).show();
                return true;
            default:
                ViewHandle levelBadge = (ViewHandle) this.owner;
                String str = (String) this.payload;
                // The owner's view must be a TextView, and only its context is used.
                Context context3 = ((TextView) levelBadge.view).getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                new TooltipDialog(context3, "\u3010\u4eb2\u5bc6\u52a0\u6210\u3011", str).show();
                return true;
        }

    }
}
