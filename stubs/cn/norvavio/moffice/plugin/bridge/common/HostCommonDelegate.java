// Stand-in for the host's common plug-in bridge: device facts the host offers to plug-ins.
package cn.norvavio.moffice.plugin.bridge.common;

public interface HostCommonDelegate {
    boolean isPad() throws Throwable;

    String getDeviceId() throws Throwable;
}
