// Stand-in for the host's ad bridge: an ad capture a plug-in may hand to the host.
package cn.norvavio.moffice.ad.bridge.capture;

public interface IAdCapture {
}
