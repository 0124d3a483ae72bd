// Stand-in for Alipay security's static-data reporter: the last result and the report service.
package com.alipay.sdk.m.h0;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class c {

    public static DataReportResult I_2;

    public Reporter I_4;

    public interface Reporter {
        DataReportResult reportData(DataReportRequest request);
    }
}
