package app.dialog2;

/**
 * In SkillDialog, Switch changes neither the button text nor the title.
 */
public enum DialogMode {
    /** 学习 */ Learn,
    /** 选择 */ Select,
    /** 替换 */ Switch;
}
