package com.drarovio.publish.struct;

/**
 * One purchase record shown on an enterprise's page. Nothing reads its fields yet.
 */
public class PurchaseInfo {
}
