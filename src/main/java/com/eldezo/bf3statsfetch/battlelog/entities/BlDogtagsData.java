/*
 * Wraps the seen dogtags that sit inside the response's data object.
 */
package com.eldezo.bf3statsfetch.battlelog.entities;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;

public class BlDogtagsData implements DataEntity
{

  public BlDogtagsSeen seenDogTags;
}
