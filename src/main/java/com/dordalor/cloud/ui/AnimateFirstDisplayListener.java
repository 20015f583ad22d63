/*
 * Fades in each image the first time its URI finishes loading and shows later loads of the same
 * URI without animation. The record of URIs already shown is a static list shared by every
 * instance, so once any listener has animated a URI, no instance animates it again while the class
 * stays loaded. The constructor and onLoadingComplete forward to $change when it is set, and
 * access$super reaches the SimpleImageLoadingListener and Object versions of methods through the
 * super$ helpers.
 */
package com.dordalor.cloud.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    public static transient volatile IncrementalChange $change;

    public static final long serialVersionUID = 0L;

    /**
     * Nothing in this class removes entries, so the list grows by one entry for each distinct URI
     * that completes; contains on a LinkedList is a linear scan.
     */
    public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

    public AnimateFirstDisplayListener() {
        IncrementalChange local = $change;
        if(local != null){
            Object[] init$args = (Object[]) local._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/AnimateFirstDisplayListener;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
            Object[] init$body = (Object[]) init$args[0];
            init$body[0] = this;
            local._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/AnimateFirstDisplayListener;[Ljava/lang/Object;)V", init$body);

        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        IncrementalChange local = $change;
        if(local != null){
            local._access$dispatch("onLoadingComplete.(Ljava/lang/String;Landroid/view/View;Landroid/graphics/Bitmap;)V", new Object[]{this, imageUri, view, loadedImage});
        } else if (loadedImage != null) {
            // The cast requires the view to be an ImageView; any other view type throws
            // ClassCastException.
            ImageView imageView = (ImageView) view;
            // For example, the first completion of "u1" does not find it, so it animates and adds
            // it; the second completion finds it and skips the fade.
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                // The fade runs over 1000 milliseconds.
                FadeInBitmapDisplayer.animate(imageView, 1000);
                // Recording the URI here makes every later completion for it skip the animation.
                displayedImages.add(imageUri);
            }
        }
    }

    public static Object access$super(AnimateFirstDisplayListener listener, String s, Object... os) {
        try {
            Object o;
            // The helper is chosen by comparing only the hash of s, not the string itself.
            switch (s.hashCode()) {
                case -2128160755:
                    o = listener.super$toString();
                    break;
                case -2041591875:
                    listener.super$onLoadingStarted((String) os[0], (View) os[1]);
                    o = null;
                    break;
                case -1554832987:
                    listener.super$finalize();
                    o = null;
                    break;
                case -1021472056:
                    listener.super$wait(((Number) os[0]).longValue());
                    o = null;
                    break;
                case -591971357:
                    // Dispatched code uses this to reach the base listener's onLoadingComplete,
                    // which this class overrides.
                    listener.super$onLoadingComplete((String) os[0], (View) os[1], (Bitmap) os[2]);
                    o = null;
                    break;
                case 137289133:
                    listener.super$onLoadingCancelled((String) os[0], (View) os[1]);
                    o = null;
                    break;
                case 201261558:
                    o = listener.super$getClass();
                    break;
                case 398754688:
                    listener.super$onLoadingFailed((String) os[0], (View) os[1], (FailReason) os[2]);
                    o = null;
                    break;
                case 1403628309:
                    o = listener.super$hashCode();
                    break;
                case 1814730534:
                    o = listener.super$equals(os[0]);
                    break;
                case 2025021518:
                    o = listener.super$clone();
                    break;
                default:
                    // A name whose hash matches no case fails with InstantReloadException, whose
                    // message gives the name, its hash and this class.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, s.hashCode(), "com/dordalor/cloud/ui/AnimateFirstDisplayListener"));
            }
            return o;
        } catch (Throwable undeclared$) {
            // Throwables from the helpers, including checked ones, are rethrown unchanged rather
            // than wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T lets a checked throwable escape undeclared; the method never returns, and
        // its return type lets the caller write throw.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    /**
     * Each super$ helper calls the superclass method of the same name directly, bypassing any
     * override in this class.
     */
    private void super$onLoadingStarted(String p0, View p1) {
        super.onLoadingStarted(p0, p1);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private void super$onLoadingComplete(String p0, View p1, Bitmap p2) {
        super.onLoadingComplete(p0, p1, p2);
    }

    private void super$onLoadingCancelled(String p0, View p1) {
        super.onLoadingCancelled(p0, p1);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$onLoadingFailed(String p0, View p1, FailReason p2) {
        super.onLoadingFailed(p0, p1, p2);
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
