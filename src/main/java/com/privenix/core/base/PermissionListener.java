package com.privenix.core.base;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onGranted(List<String> grantedPermissions);

    void onDenied(List<String> deniedPermissions);


}
