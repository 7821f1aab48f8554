/*
 * An event carrying one information item and a type string, both set once in the constructor and
 * read by subscribers through public fields.
 */
package com.garberen.kangkang.schooltribe.ui.information.list;

import com.garberen.kangkang.schooltribe.base.BaseEvent;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public class InformationEvent extends BaseEvent {
	public InformationListResponse.Information mInformation;
	public String informationType;

	public InformationEvent(InformationListResponse.Information mInformation, String informationType) {
		this.mInformation = mInformation;
		this.informationType = informationType;
	}
}
