// Stand-in for TakePhoto 4.x (com.jph.takephoto, not served by any registry) InvokeListener: asked
// before every TakePhoto call whether it may run.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
