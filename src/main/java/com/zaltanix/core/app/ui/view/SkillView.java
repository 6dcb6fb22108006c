/*
 * Row showing a skill's name and how many uses are left, inflated from a layout into this
 * LinearLayout. setSkill looks up the SkillInfo in GameData.skills by the skill id. It wires the
 * name's detail click and the fallback name, then shows the count through setUsesLeft. A null
 * skill makes the row INVISIBLE, so it still keeps its space in the layout.
 */
package com.zaltanix.core.app.ui.view;

import action.DetailClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.UByteBox;
import app.util.UShortBox;

import data.GameData;

import info.SkillInfo;

import model.Skill;

public final class SkillView extends LinearLayout {
    public static final int $stable = 0;
    public final TextView nameView;
    public final TextView levelView;

    public SkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131427458, this);

        nameView = findViewById(2131231302);
        levelView = findViewById(2131231299);
    }

    public final void setSkill(Skill skill) {
        final int visible;
        if (skill == null) {
            visible = View.INVISIBLE;
        } else {
            visible = View.VISIBLE;

            // 技能名
            SkillInfo info = (SkillInfo) GameData.skills.get(new UShortBox(skill.id));

            TextView nameView = this.nameView;
            // The detail click is only attached when the skill is found; otherwise a reused row's
            // old one is cleared.
            nameView.setOnClickListener(info != null ? new DetailClickListener(this, 2, info) : null);
            CharSequence text;
            if (info == null || (text = info.name) == null) {
                // The fallback name is "技能" followed by the id masked to 16 bits as four uppercase
                // hex digits. Example: id 0x1A gives "技能001A", and a short id of -1 gives
                // "技能FFFF".
                text = String.format("技能%04X", skill.id & 0xffff);
            }
            nameView.setText(text);

            setUsesLeft(skill.left);
        }

        setVisibility(visible);
    }


    /**
     * Public, so the count can be refreshed on its own without looking up the name again. setSkill
     * also goes through it.
     */
    public final void setUsesLeft(byte left) {
        this.levelView.setText(UByteBox.toString(left));
    }
}
