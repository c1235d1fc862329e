// Stand-in for the host's common plug-in bridge: where the host sets its common delegate.
package cn.norvavio.moffice.plugin.bridge.common;

public final class CommonBridge {

    private static volatile HostCommonDelegate sHostCommonDelegate;

    private CommonBridge() {
    }

    public static void setHostCommonDelegate(HostCommonDelegate delegate) {
        sHostCommonDelegate = delegate;
    }

    /**
     * Null until the host sets one.
     */
    public static HostCommonDelegate getHostCommonDelegate() {
        return sHostCommonDelegate;
    }
}
