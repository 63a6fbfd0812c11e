// Stand-in for TakePhoto's InvokeListener (com.jph.takephoto): asked to check permissions before each TakePhoto call.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
