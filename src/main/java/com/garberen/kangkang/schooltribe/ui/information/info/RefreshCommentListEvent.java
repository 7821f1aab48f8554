/*
 * A marker event with no fields; its type alone is the message to subscribers.
 */
package com.garberen.kangkang.schooltribe.ui.information.info;

import com.garberen.kangkang.schooltribe.base.BaseEvent;

public class RefreshCommentListEvent extends BaseEvent {
	public RefreshCommentListEvent() {
	}
}
