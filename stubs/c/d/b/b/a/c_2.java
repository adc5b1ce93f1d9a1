/*
 * Stand-in for the ads library's listener, under the shrunk name the screens use: a() runs the
 * screen's action once an ad is closed. The ads service is not rebuilt, so no ad ever closes.
 */
package c.d.b.b.a;

public abstract class c_2 {
    public abstract void a();
}
