/*
 * Shows one skill as a grid row. The constructor resolves each child view of the inflated layout
 * and then fills them once through setSkill from the given SkillData. A skill found in
 * GameDataConfig.skillInfos gets speed, power, a property icon, a damage-type icon, a PP bar
 * scaled to its maximum and a long-click listener. A skill without an entry gets placeholder texts
 * and a bar that is either full or empty. setSelected swaps the PP bar's drawable to mark the
 * chosen row.
 */
package app.ui;

import app.animation.MessageFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.zaltanix.launcher.R;

import app.skill.SkillData;

import app.adjust.LongClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;

import app.util.UByteBox;
import app.util.UShortBox;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import app.config.GameDataConfig;

import skill.SkillDescription;

public final class SkillView extends GridLayout {
    public final ImageView propertyImage;

    public final ImageView inheritImage;

    public final ProgressBar skillBar;

    public final TextView powerText;

    public final TextView speedText;

    public final TextView nameText;

    public final ImageView typeImage;

    public final TextView ppText;

    /**
     * The skill must be non-null, which is checked before inflation. setSkill runs only here, so
     * the row shows one skill for its whole life.
     */
    public SkillView(Context context, SkillData skill) {
        super(context);
        Intrinsics.checkNotNullParameter(skill, "skill");
        LayoutInflater.from(context).inflate(R.layout.item_skill, this);
        View propertyView = findViewById(R.id.img_property);
        Intrinsics.checkNotNullExpressionValue(propertyView, "findViewById(...)");
        this.propertyImage = (ImageView) propertyView;
        View inheritView = findViewById(R.id.img_inherit);
        Intrinsics.checkNotNullExpressionValue(inheritView, "findViewById(...)");
        this.inheritImage = (ImageView) inheritView;
        View barView = findViewById(R.id.bar_skill);
        Intrinsics.checkNotNullExpressionValue(barView, "findViewById(...)");
        this.skillBar = (ProgressBar) barView;
        View powerView = findViewById(R.id.txt_power);
        Intrinsics.checkNotNullExpressionValue(powerView, "findViewById(...)");
        this.powerText = (TextView) powerView;
        View speedView = findViewById(R.id.txt_speed);
        Intrinsics.checkNotNullExpressionValue(speedView, "findViewById(...)");
        this.speedText = (TextView) speedView;
        View nameView = findViewById(R.id.txt_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.nameText = (TextView) nameView;
        View typeView = findViewById(R.id.img_type);
        Intrinsics.checkNotNullExpressionValue(typeView, "findViewById(...)");
        this.typeImage = (ImageView) typeView;
        View ppView = findViewById(R.id.txt_pp);
        Intrinsics.checkNotNullExpressionValue(ppView, "findViewById(...)");
        this.ppText = (TextView) ppView;
        setSkill(skill);
    }

    @SuppressLint({"SetTextI18n"})
    private final void setSkill(SkillData skillData) {
        String name;
        // PP is printed as an unsigned byte.
        this.ppText.setText("PP:" + UByteBox.toString(skillData.pp));
        SkillDescription skillDescription = (SkillDescription) GameDataConfig.skillInfos.get(new UShortBox(skillData.id));
        TextView textView = this.nameText;
        if (skillDescription != null) {
            name = skillDescription.name;
        } else {
            // The fallback name holds the id as four hex digits, masked to 16 bits so that
            // negative ids do not print a sign.
            name = String.format("技能%04X", Arrays.copyOf(new Object[]{Integer.valueOf(65535 & skillData.id)}, 1));
        }
        textView.setText(name);
        if (skillDescription == null) {
            setOnLongClickListener(null);
            this.typeImage.setImageBitmap(null);
            this.propertyImage.setImageBitmap(null);
            // With no maximum to scale against, the bar is empty for 0 PP and otherwise full at
            // whatever max it already has.
            this.skillBar.setProgress((skillData.pp & 0xff) == 0 ? 0 : this.skillBar.getMax());
            this.powerText.setText(getContext().getString(R.string.placeholder_power));
            this.speedText.setText(getContext().getString(R.string.placeholder_speed));
        } else {
            this.speedText.setText(String.valueOf(skillDescription.speed));
            this.powerText.setText(String.format("威力:%s", Arrays.copyOf(new Object[]{skillDescription.power}, 1)));
            RequestBuilder bitmapRequest = com.bumptech.glide.Glide.with(this).asBitmap();
            int property = skillDescription.property & 0xff;
            // Low property ids use the world map icon set, the rest the combat property icons
            RequestBuilder iconRequest = bitmapRequest.load(property < 18
                    ? "https://res.17roco.qq.com/plugins/WorldMap/icons/"
                    .concat(String.format(Locale.CHINA, "%05d.png", Arrays.copyOf(new Object[]{Integer.valueOf(property)}, 1)))
                    : MessageFormatter.concatInt(property, "https://res.17roco.qq.com/res/combat/property/", ".png"));
            Intrinsics.checkNotNullParameter(this.propertyImage, "<this>");
            iconRequest.into(new BitmapImageViewTarget(this.propertyImage));
            byte damageType = skillDescription.damageType;
            // Damage type 1 shows the physical icon, 2 shows the magic icon, and any other value
            // clears the image.
            if (damageType == 1) {
                this.typeImage.setImageResource(R.drawable.img_physical);
            } else if (damageType != 2) {
                this.typeImage.setImageBitmap(null);
            } else {
                this.typeImage.setImageResource(R.drawable.img_magic);
            }
            setOnLongClickListener(new LongClickListener(this, 2, skillDescription));
            // The max is set before the progress, because ProgressBar clamps progress to the
            // current max.
            this.skillBar.setMax(skillDescription.ppMax);
            this.skillBar.setProgress(skillData.pp & 0xff);
        }
        // INVISIBLE, so the icon keeps its grid space when the skill is not inherited.
        this.inheritImage.setVisibility(!skillData.inherited ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Selection picks one of two ripple drawables for the PP bar, and the superclass then
        // records the row's selected state.
        this.skillBar.setProgressDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, selected ? R.drawable.ripple_item_skill_1 : R.drawable.ripple_item_skill_0));
        super.setSelected(selected);
    }
}
