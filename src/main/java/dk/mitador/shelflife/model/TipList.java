/*
 * Gson maps the root's tips array onto this list.
 */
package dk.mitador.shelflife.model;

import java.util.List;

/**
 * The root object of tips.json.
 */
public class TipList {
	public List<Tip> tips;
}
