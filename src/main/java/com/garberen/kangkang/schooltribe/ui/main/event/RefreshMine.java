/*
 * Declares no members, so an instance carries no data beyond its type.
 */
package com.garberen.kangkang.schooltribe.ui.main.event;

public class RefreshMine {
}
