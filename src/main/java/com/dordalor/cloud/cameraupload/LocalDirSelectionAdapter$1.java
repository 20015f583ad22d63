/*
 * Records which directory paths the user checks or unchecks in the list of an enclosing
 * LocalDirSelectionAdapter. The path comes from the button's tag, and the result is written into
 * the map returned by getLocalDirHashMap() on whatever access$000 yields for the enclosing
 * adapter. The constructor and onCheckedChanged first read the static $change field; when it is
 * set, the call goes to its _access$dispatch and the local body does not run. access$super picks
 * one of the super$ helpers by name, and these call the Object versions of their methods.
 */
package com.dordalor.cloud.cameraupload;

import android.widget.CompoundButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class LocalDirSelectionAdapter$1 implements CompoundButton.OnCheckedChangeListener {

    /**
     * When non-null, the constructor and onCheckedChanged forward to it instead of running their
     * own bodies; volatile makes a value written on one thread visible to the UI thread reading
     * it.
     */
    public static transient volatile IncrementalChange $change;

    public static final long serialVersionUID = 0L;

    /**
     * The enclosing adapter, assigned before the $change check so it is set on both paths.
     */
    public final LocalDirSelectionAdapter this$0;

    public LocalDirSelectionAdapter$1(LocalDirSelectionAdapter this$0) {
        this.this$0 = this$0;
        IncrementalChange local = $change;
        if(local != null){
            // On the dispatched path, init$args gets this$0 and returns an array whose first
            // element is itself an array; this is placed in its slot 0 before that array is passed
            // to init$body.
            Object[] init$args = (Object[]) local._access$dispatch("init$args.([Lcom/dordalor/cloud/cameraupload/LocalDirSelectionAdapter$1;Lcom/dordalor/cloud/cameraupload/LocalDirSelectionAdapter;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] init$body = (Object[]) init$args[0];
            init$body[0] = this;
            local._access$dispatch("init$body.(Lcom/dordalor/cloud/cameraupload/LocalDirSelectionAdapter$1;Lcom/dordalor/cloud/cameraupload/LocalDirSelectionAdapter;[Ljava/lang/Object;)V", init$body);

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IncrementalChange change = $change;
        if(change != null){
            change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, isChecked});
        } else if (buttonView.isPressed()) {
            // The tag must be a String path; any other type throws ClassCastException, and a null
            // tag becomes a null key.
            String filePath = (String) buttonView.getTag();
            if (isChecked) {
                // Checking always stores true, overwriting an earlier false for the same path.
                LocalDirSelectionAdapter.access$000(this.this$0).getLocalDirHashMap().put(filePath, true);
            } else if (LocalDirSelectionAdapter.access$000(this.this$0).getLocalDirHashMap().containsKey(filePath)) {
                // Unchecking a path that already has an entry is handed to access$100 with the
                // path instead of being written here.
                LocalDirSelectionAdapter.access$100(this.this$0, filePath);
            } else {
                // Unchecking a path with no entry stores false; for example, unchecking "/a" on an
                // empty map puts "/a" to false, and a second uncheck of "/a" then goes to
                // access$100.
                LocalDirSelectionAdapter.access$000(this.this$0).getLocalDirHashMap().put(filePath, false);
            }
        }
    }

    public static Object access$super(LocalDirSelectionAdapter$1 o, String s, Object... os) {
        try {
            Object o1;
            // Only the hash of s is compared, not the string itself.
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
                    // A name whose hash matches no case fails with InstantReloadException, whose
                    // message gives the name, its hash and this class.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, s.hashCode(), "com/dordalor/cloud/cameraupload/LocalDirSelectionAdapter$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Checked exceptions from finalize, wait or clone pass through unwrapped and keep
            // their original type.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave without a throws clause; the
        // method never returns, and its return type lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the superclass method directly, so access$super can reach it even
     * where this class might override it.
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
