/*
 * Holds task status as raw codes. getState and getResult convert them to enums through fromCode on
 * each call and leave the stored strings unchanged.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.TaskResult;
import com.eldezo.bf3statsfetch.entities.TaskState;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;

public class Task implements DataEntity {
	public String state;
	public String result;
	
	public TaskState getState(){
		return TaskState.fromCode(state);
	}
	
	public TaskResult getResult(){
		return TaskResult.fromCode(result);
	}
}
