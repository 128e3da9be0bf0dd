/*
 * Summarises dogtags taken, keyed first by name and then by a Unix time: getTakenDogtags yields
 * one DogtagStats per name with its tag count, the newest key as a Date and that key's tag, and a
 * null map gives an empty list.
 */
package com.eldezo.bf3statsfetch.entities.raw.toplevel;

import com.eldezo.bf3statsfetch.entities.DogtagStats;
import com.eldezo.bf3statsfetch.entities.raw.Dogtag;
import com.eldezo.bf3statsfetch.utilties.UnixTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Dogtags extends GenericResponse {

	public Map<String, Map<Long, Dogtag>> taken;

	public List<DogtagStats> getTakenDogtags() {
		final List<DogtagStats> result = new ArrayList<DogtagStats>();

		if (taken != null) {
			for (final Entry<String, Map<Long, Dogtag>> nameEntry : taken.entrySet()) {
				final String name = nameEntry.getKey();
				final Set<Entry<Long, Dogtag>> entries = nameEntry.getValue()
						.entrySet();

				Entry<Long, Dogtag> newestTag = null;
				// Linear scan for the largest key: keys 100, 300 and 200 give a count of 3 and
				// newest 300.
				for (final Entry<Long, Dogtag> entry : entries) {
					if (newestTag == null
							|| newestTag.getKey().longValue() < entry.getKey()
									.longValue()) {
						newestTag = entry;
					}
				}

				result.add(new DogtagStats(entries.size(), name, UnixTime
						.fromUnixTime(newestTag.getKey().longValue()), newestTag.getValue()));
			}
		}

		return result;
	}
}
