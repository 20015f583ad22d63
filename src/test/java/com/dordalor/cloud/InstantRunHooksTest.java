/*
 * Checks two static entry points of CustomClearableEditText$1. A hook stored in its $change field
 * must receive an onClick call as the method's signature string followed by its arguments.
 * access$super must dispatch superclass methods named by signature string and throw
 * InstantReloadException for a signature it does not handle.
 */
package com.dordalor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.ui.CustomClearableEditText$1;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstantRunHooksTest {
    @Test
    public void setHookReceivesTheCall() {
        List<Object> calls = new ArrayList<>();
        CustomClearableEditText$1 listener = new CustomClearableEditText$1(null);
        CustomClearableEditText$1.$change = (signature, args) -> calls.addAll(Arrays.asList(signature, args[0], args[1]));
        try {
            listener.onClick(null);
        } finally {
            // Reset in finally so the hook in this static field cannot leak into other tests.
            CustomClearableEditText$1.$change = null;
        }
        // args[0] is the listener itself and args[1] is the null view passed to onClick.
        assertEquals(Arrays.asList("onClick.(Landroid/view/View;)V", listener, null), calls);
    }

    @Test
    public void accessSuperReachesTheSuperclassByHashOrThrows() {
        CustomClearableEditText$1 listener = new CustomClearableEditText$1(null);
        assertEquals(listener.hashCode(), CustomClearableEditText$1.access$super(listener, "hashCode.()I"));
        assertEquals(true, CustomClearableEditText$1.access$super(listener, "equals.(Ljava/lang/Object;)Z", listener));
        assertThrows(InstantReloadException.class, () -> CustomClearableEditText$1.access$super(listener, "run.()V"));
    }
}
