/*
 * Builds and shows a small pop-up describing an effect on an EffectActor. rebuildLines collects a
 * title, two fixed info lines (except for effects 37 and 67), the actor's description and each
 * child's description, wraps them to the panel width and tags each wrapped line with a rank. draw
 * picks the font by rank, and for ranks 2 and 3 it appends the actor's duration or remaining time.
 * update removes the panel from its parent five seconds after creation or the last click.
 */
package unnamed;

import java.util.Vector;

public class InfoPanel extends WidgetGroup
{
	/**
	 * Wrapped display lines: rank 0 is the title, 2 and 3 get a time appended in draw, and 1 is
	 * plain.
	 */
	public RankedItem[] lines;
	/**
	 * Set at creation and on each click; update measures the five-second timeout from it.
	 */
	public long lastUpdate;
	public ScrollWidget layout;
	public EffectActor target;

	public InfoPanel(int x, int y, SceneNode home, EffectActor target)
	{
		this.parentRect = home;
		this.target = target;
		this.x = (short) x;
		this.y = (short) y;
		this.lastUpdate = CommonUtils.getAdjustedTime();
		rebuildLines();
	}

	@Override
	public void draw(Canvas2 graphics)
	{
		short width = this.width;
		short height = this.height;
		ColorTagHelper.getWhiteName();
		fillRect(graphics, 0, 0, width, height, -617335756, -137821);
		beginClip(graphics, layout);

		for (int i = 0; i < lines.length; i++)
		{
			TextRenderer font;
			String text;

			// Rank 0 lines are the wrapped title, drawn with slotOne.
			if (lines[i].rank == 0)
			{
				font = TextRenderer.slotOne;
				text = lines[i].label;
			}

			else if (lines[i].rank == 2)
			{
				font = TextRenderer.slotZero;
				// Both duration and remainingTime() are divided by 1000 before formatting.
				text = lines[i].label + " " + CommonUtils.formatDuration(target.duration / 1000);
			}

			else if (lines[i].rank == 3)
			{
				font = TextRenderer.slotZero;
				text = lines[i].label + " " + CommonUtils.formatDuration(target.remainingTime() / 1000);
			}

			else
			{
				font = TextRenderer.slotZero;
				text = lines[i].label;
			}
			TextRenderer.drawCellCount(font, graphics, text, 6, layout.itemSize * i + 5, 0, -1, -16777216);
		}
		endClip(graphics);
	}

	@Override
	public void onSpriteEvent(LayoutInfo e, int clickX, int clickY)
	{
		this.lastUpdate = CommonUtils.getAdjustedTime();
	}

	public final void rebuildLines()
	{
		Vector vector = new Vector();
		// For effect 103 the label goes through replaceHashes together with the text of the
		// actor's level entry.
		if (target.effectId == 103)
		{
			vector.addElement(ColorTagHelper.getYellow() + CommonUtils.replaceHashes(target.getEffectInfo().label, GameClient.getInstance().levelData[target.level].text));
		}

		else
		{
			vector.addElement(ColorTagHelper.getYellow() + target.getEffectInfo().label);
		}

		if (target.effectId != 37 && target.effectId != 67)
		{
			vector.addElement(ColorTagHelper.getWhiteName() + PlatformStringTable.effectInfoLines[0]);
			vector.addElement(ColorTagHelper.getWhiteName() + PlatformStringTable.effectInfoLines[1]);
		}
		vector.addElement(ColorTagHelper.getWhiteName() + target.getDescription());

		for (int i = 0; i < target.children.size(); i++)
		{
			vector.addElement(ColorTagHelper.getWhiteName() + ((EffectActor) target.children.get(i)).getDescription());
		}

		// The width must be set before wrapping, because wrapText uses width - 20; the height is
		// settled after the line count is known.
		setSize(150, 62);
		Vector vector1 = new Vector();

		for (int i = 0; i < vector.size(); i++)
		{
			String s2 = String.valueOf(vector.elementAt(i));
			int j;

			if (i == 0)
			{
				Vector<String> wrapped = TextRenderer.wrapText(TextRenderer.slotOne, s2, width - 20);
				for(int z = 0; z < wrapped.size(); z++)
				{
					vector1.add(new RankedItem(0, wrapped.elementAt(z)));
				}
			}
			else
			{
				// Rank picks how the line is drawn: 2 and 3 get a time appended
				if (target.effectId == 37 || target.effectId == 67)
				{
					// Effects 37 and 67 have no fixed info lines, so none of their lines gets a
					// time.
					j = 1;
				}

				else if (i == 1)
				{
					// Index 1 is the first fixed info line and is paired with the total duration;
					// index 2 is paired with the remaining time.
					j = 2;
				}

				else if (i == 2)
				{
					j = 3;
				}

				else
				{
					j = 1;
				}

				Vector<String> wrapped = TextRenderer.wrapText(TextRenderer.slotZero, s2, width - 20);
				for(int z = 0; z < wrapped.size(); z++)
				{
					vector1.add(new RankedItem(j, wrapped.elementAt(z)));
				}
			}
		}

		lines = new RankedItem[vector1.size()];
		for (int i = 0; i < vector1.size(); i++)
		{
			lines[i] = (RankedItem) vector1.elementAt(i);
		}

		// With fewer than four lines the panel shrinks to 49 high before the scroll area is sized
		// from height - 10.
		if (lines.length < 4)
		{
			setSize(150, 49);
		}

		layout = new ScrollWidget((byte) 1, 0, 5, width, height - 10, 13, lines.length);

		// Info not known yet: ask the server for it
		if (target.getEffectInfo().label.length() == 0)
		{
			// If sending fails, the error is ignored and the empty label stays shown.
			try
			{
				Packet p = new Packet((byte) -61);
				p.writeShort(target.effectId);
				p.sendIfConnected();
			} catch (Exception exception)
			{
			}
		}
	}

	@Override
	public Vector buildSprites()
	{
		Vector vector = new Vector();
		vector.addElement(new LayoutInfo(1001, layout.x, layout.y, layout.x + layout.width, layout.y + layout.height, layout, this));
		return vector;
	}

	public void setInfo(String title, String desc)
	{
		// Writes into the actor's effect info, then rebuilds so the new label is wrapped and the
		// panel is resized.
		target.getEffectInfo().label = title;
		target.getEffectInfo().description = desc;
		rebuildLines();
	}

	@Override
	public void update()
	{
		layout.animateScroll();
		// Closes itself after five seconds without interaction
		if (CommonUtils.getAdjustedTime() - lastUpdate >= 5000L)
		{
			parentRect.removeItem(this);
		}
	}
}
