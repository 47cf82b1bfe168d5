package com.drarovio.publish.ui.camera;

/**
 * School cameras: the same paged list as the enterprises', for schools. The search button opens
 * SearchShopCameraActivity for schools, and a row opens CameraListActivity with that school.
 */
public class SchoolCameraListActivity extends EnterpriseCameraListActivity {

    /** CameraMenuView.initData and SearchShopCameraActivity's "Type": 2 means schools. */
    @Override
    protected int getType() {
        return 2;
    }
}
