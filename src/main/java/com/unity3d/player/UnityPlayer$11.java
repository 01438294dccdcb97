/*
 * Runs a task on a UnityPlayer with values captured at construction: it calls access$3700 or
 * passes a non-null string to native code, then reports the soft input closed when the state is 1.
 */
package com.unity3d.player;

final class UnityPlayer$11 extends UnityPlayer.d
{
    final UnityPlayer this$0$;
    final boolean val$a;
    final String val$b;
    final int val$c;

    UnityPlayer$11(UnityPlayer unityPlayer, boolean resetInput, String inputString, int softInputState)
    {
        unityPlayer.super((byte) 0);
        this.this$0$ = unityPlayer;
        this.val$a = resetInput;
        this.val$b = inputString;
        this.val$c = softInputState;
    }

    @Override
    public final void a()
    {
        // When val$a is true, val$b is ignored even if it is non-null.
        if (this.val$a) {
            UnityPlayer.access$3700(this.this$0$);
        }
        else
        {
            if (this.val$b != null) {
                this.this$0$.nativeSetInputString(this.val$b);
            }
        }
        // This check runs after either branch, so the closed notice can follow a string update;
        // any value but 1 skips it.
        if (this.val$c == 1) {
            this.this$0$.nativeSoftInputClosed();
        }
    }
}
