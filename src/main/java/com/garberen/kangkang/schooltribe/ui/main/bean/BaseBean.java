/*
 * Serializable base type for the bean classes; it declares no members.
 */
package com.garberen.kangkang.schooltribe.ui.main.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
