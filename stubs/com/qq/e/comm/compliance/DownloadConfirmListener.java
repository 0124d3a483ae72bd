// Stand-in for the Tencent GDT ad SDK's DownloadConfirmListener type (no download is ever offered).
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
