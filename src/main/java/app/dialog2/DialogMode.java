package app.dialog2;

/**
 * In SkillDialog, Switch changes neither the button text nor the title.
 */
public enum DialogMode {
    /**<a id="learn"></a><h3>学习</h3>*/      Learn,
    /**<a id="select"></a><h3>选择</h3>*/     Select,
    /**<a id="switch"></a><h3>替换</h3>*/     Switch;
}
