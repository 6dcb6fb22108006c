package web;

import org.json.JSONObject;

/**
 * A JavaScript expression built step by step from a root such as "window": members, calls, and
 * the finished source text.
 */
public class JsPath {
    public final String path;

    public JsPath(String path) {
        this.path = path;
    }

    public final JsPath child(String name) {
        return new JsPath(path + "." + name);
    }

    public final JsPath member(String name) {
        return child(name);
    }

    /**
     * A call with the arguments as JavaScript literals: strings quoted, others as printed; a null
     * argument is left out.
     */
    public final JsPath invoke(Object... args) {
        StringBuilder sb = new StringBuilder(path).append('(');
        String separator = "";
        for (Object arg : args) {
            if (arg != null) {
                sb.append(separator).append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
                separator = ",";
            }
        }
        return new JsPath(sb.append(')').toString());
    }

    public final String build() {
        return path;
    }

    @Override
    public final String toString() {
        return path;
    }
}
