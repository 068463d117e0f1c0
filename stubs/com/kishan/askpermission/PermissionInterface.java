/*
 * Stand-in for the permission library's PermissionInterface, not the library: the game's code
 * only receives it, so it has no members.
 */
package com.kishan.askpermission;

public interface PermissionInterface {
}
