package com.drarovio.publish.struct;

/**
 * One employee of an enterprise, with a health certificate. Nothing reads its fields yet.
 */
public class EmployeeInfo {
}
