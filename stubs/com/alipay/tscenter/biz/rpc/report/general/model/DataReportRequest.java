// Stand-in for Alipay security's device-data report request type.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}
