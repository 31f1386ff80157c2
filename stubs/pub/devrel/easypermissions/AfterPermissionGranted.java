/*
 * Stand-in for EasyPermissions 0.x's @AfterPermissionGranted (pub.devrel:easypermissions, not
 * served here): marks a no-argument method that runs once all permissions of request code value
 * are granted (see EasyPermissions.onRequestPermissionsResult).
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
