/*
 * Click listener for a CustomClearableEditText that empties the enclosing view's edit_text when
 * clicked. The constructor and onClick first check the static $change field and, if it is set,
 * forward the call to its _access$dispatch instead of running their own bodies. access$super
 * routes a name to one of the super$ helpers, each of which calls the Object version of its
 * method.
 */
package com.dordalor.cloud.ui;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class CustomClearableEditText$1 implements View.OnClickListener {

    /**
     * Volatile, so a value stored by another thread is seen on the next click.
     */
    public static transient volatile IncrementalChange $change;

    public static final long serialVersionUID = 0L;

    /**
     * The enclosing view, assigned before the $change check so both paths have it.
     */
    public final CustomClearableEditText this$0;

    public CustomClearableEditText$1(CustomClearableEditText this$0) {
        this.this$0 = this$0;
        IncrementalChange local = $change;
        if(local != null){
            // The returned array's first element is itself an array, which gets this in slot 0 and
            // is then passed to init$body.
            Object[] init$args = (Object[]) local._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/CustomClearableEditText$1;Lcom/dordalor/cloud/ui/CustomClearableEditText;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] init$body = (Object[]) init$args[0];
            init$body[0] = this;
            local._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/CustomClearableEditText$1;Lcom/dordalor/cloud/ui/CustomClearableEditText;[Ljava/lang/Object;)V", init$body);

        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = $change;
        if(change != null){
            change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            // Writing an empty string clears the text; if the TextWatcher in
            // CustomClearableEditText$2 is attached to this field, its onTextChanged then sees
            // length 0 and hides btn_clear.
            this.this$0.edit_text.setText("");
        }
    }

    public static Object access$super(CustomClearableEditText$1 o, String s, Object... os) {
        try {
            Object o1;
            // Only the hash of s is compared; the string itself is never checked.
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 1403628309:
                    o1 = o.super$hashCode();
                    break;
                case 1814730534:
                    o1 = o.super$equals(os[0]);
                    break;
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    // A name whose hash matches no case throws InstantReloadException, whose
                    // message names the string, its hash and this class.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, s.hashCode(), "com/dordalor/cloud/ui/CustomClearableEditText$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves unwrapped with its original type.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception pass without a throws clause; the
        // method always throws and never returns.
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the superclass method directly, so access$super can reach it by
     * name.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
