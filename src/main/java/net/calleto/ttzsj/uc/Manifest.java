/*
 * Holds this package's JPUSH_MESSAGE permission name as a single string constant.
 */
package net.calleto.ttzsj.uc;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="net.calleto.ttzsj.uc.permission.JPUSH_MESSAGE";
    }
}
