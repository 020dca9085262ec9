/*
 * Builds a tabbed schedule panel: a fixed weekly timetable of timed entries, a text list read from
 * a packet, a list of events with descriptions and required item cards, and a shop list with
 * descriptions. The constructor reads its packet in a fixed order: one string for the list tab,
 * then a byte count followed by that many name and description string pairs for the event tab. The
 * shop tab uses a fixed string table. buildSprites registers touch areas with numeric ids,
 * onSpriteEvent and onAction react to those ids, draw paints the active tab, and update advances
 * scrolling and the flash counter. The timetable is static and shared, queried one day at a time
 * through schedulesForDay.
 */
package unnamed;

import java.util.Collections;
import java.util.Vector;

/**
 * Schedule screen with four tabs: 0 is the weekly timetable, 1 a wrapped text list, 2 an event
 * menu with detail view and item requirements, 3 a shop menu with detail view. getSelectedIndex()
 * picks which panels are built, drawn and answered.
 */
public class ScheduleScreen extends SelectableList {
	/**
	 * Shared by every instance and filled once by the static block. Kept in ScheduleEntry.ORDER, so
	 * the per-day lists keep that order too.
	 */
	public static Vector schedules;
	/**
	 * Assigned on every pass of the static block, so it ends as the arenaNames[0] 18:0 to 18:45
	 * entry of day 6; event 11 in onSpriteEvent checks whether it is active now.
	 */
	public static ScheduleEntry featuredEntry;

	/**
	 * True while tab 3 shows the detail view of shopSelected instead of the shop list; set by
	 * touch id 8980 and cleared by 8981.
	 */
	public boolean shopDetailMode;
	/**
	 * True while tab 2 shows the detail view of selectedIndex; set by touch id 9980 or popup
	 * action 1001, cleared by 9981.
	 */
	public boolean detailMode;
	/**
	 * Weekday index taken once at construction; it drives the highlighted day row and the
	 * current-entry marking, while findCurrentEntry reads the weekday afresh.
	 */
	public int today;
	/**
	 * Row of menuLabels, items3 and itemButtons shown in the event detail view; onSpriteEvent also
	 * uses it to pick the region for id 1011.
	 */
	public int selectedIndex;
	public int shopSelected;
	/**
	 * Starts as 37 and is passed as the timetable widget's y; draw then reuses it as the pixel
	 * offset of each entry row in the selector.
	 */
	public int rowOffset;

	/**
	 * A seventh of the height less 10; for example a height of 216 gives 206 / 7 = 29. Draw uses
	 * it as the width of each weekday tile, and half of it as the label's x.
	 */
	public int rowHeight;
	/**
	 * Pixel y of the weekday row being drawn; it places that row's label.
	 */
	public int rowY;
	public int dayCount;
	/**
	 * Set to 5 when a day is tapped and counted down once per update; while it is positive, draw
	 * paints only the list background, so the entries blank out for five updates.
	 */
	public int flashTicks;
	/**
	 * Weekday whose entries the selector lists; starts as today and changes when a day row is
	 * tapped.
	 */
	public int dayIndex;
	/**
	 * Row 0 holds event names and row 1 holds descriptions with newline markers, both read from
	 * the packet; their length is the number of events.
	 */
	public String[][] menuLabels;
	/**
	 * Same layout as menuLabels, taken from PlatformStringTable.shopTable.
	 */
	public String[][] shopLabels;
	/**
	 * Wrapped lines of the tab 1 text; draw indexes it by row and the tab 1 widget's item count.
	 */
	public Vector listItems;
	/**
	 * Wrapped description of the open event; its size becomes the item count of panels[2][1].
	 */
	public Vector detailLines;
	/**
	 * Wrapped description of the open shop row; its size becomes the item count of panels[3][1].
	 */
	public Vector shopLines;
	/**
	 * Text of the tab 1 line last tapped with the "quatang" prefix; action 1002 sends it as a text
	 * command.
	 */
	public String giftName;
	/**
	 * Widgets indexed by tab; in tabs 2 and 3, [0] is the list, [1] the detail text and [2] the
	 * one-row header of the detail view.
	 */
	public ScrollWidget[][] panels;
	/**
	 * Per event, one 28 by 28 hit area per required card, parallel to items3; null for events
	 * without requirements.
	 */
	public ScrollWidget[][] itemButtons;
	/**
	 * Entry list for dayIndex; refreshSelector rebuilds it so its item count matches that day's
	 * entry count.
	 */
	public ScrollWidget selector;
	/**
	 * Required cards per event index, built by initRequirements; rows stay null for events with no
	 * requirements.
	 */
	public Card[][] items3;
	/**
	 * Card last tapped through id 3000; the detail view highlights the matching card.
	 */
	public Card selectedItem;

	public ScheduleScreen(BaseScreen callerScreen, Packet descriptorPacket) {
		super(callerScreen);
		this.listItems = new Vector();
		this.detailLines = new Vector();
		this.shopLines = new Vector();
		try {
			ResourceEntry tempRm;
			(tempRm = new ResourceEntry(5000)).strings = PlatformStringTable.villageFilters;
			this.setData(tempRm, 74, 4);
			this.compact = false;
			this.setSize(348, 216);
			// Both start at the current weekday, so the timetable opens on today's entries.
			this.today = this.dayIndex = CommonUtils.getWeekdayIndex();
			this.rowHeight = (this.height - 10) / 7;
			// Used only as the wrap width for the entry labels below.
			int columnWidth = (this.height - 10) / 6;
			this.dayCount = 6;
			this.rowOffset = 37;
			this.panels = new ScrollWidget[4][];
			this.panels[0] = new ScrollWidget[1];

			// Seven items, one per weekday; buildSprites gives it id 1020, which falls in the 1020
			// to 1029 range onSpriteEvent maps to a day.
			this.panels[0][0] = new ScrollWidget((byte) 1, 6, this.rowOffset, this.rowHeight, 175, 25, 7);

			for (int i = 0; i < 7; ++i) {
				for (Object entry : schedulesForDay(i)) {
					TextRenderer.splitLines(TextRenderer.slotFive, ((ScheduleEntry) entry).label, columnWidth - 12);
				}
			}
			// Sorting keeps schedulesForDay results in ScheduleEntry.ORDER before the selector is
			// built from them.
			Collections.sort(schedules, ScheduleEntry.ORDER);
			// The selector must exist before buildSprites and draw read it for tab 0.
			this.refreshSelector();
			try {
				String sharedActionString;
				// A null string is treated as empty, which leaves the list tab with zero rows.
				if ((sharedActionString = descriptorPacket.readString()) == null)
					sharedActionString = "";
				this.listItems.clear();
				if (sharedActionString.length() > 0) {
					// Each paragraph is wrapped to height - 54 pixels and its lines are appended
					// in order; two paragraphs wrapping to 3 and 2 lines give 5 rows.
					String[] categoryNames = CommonUtils.splitText(sharedActionString, "\\n");
					for (int item = 0; item < categoryNames.length; ++item) {
						this.listItems.addAll(
								TextRenderer.wrapText(TextRenderer.slotZero, categoryNames[item], this.height - 8 - 46));
					}
				}

				this.panels[1] = new ScrollWidget[1];

				// The item count equals listItems.size(), which keeps draw's listItems.get(row) in
				// range.
				this.panels[1][0] = new ScrollWidget((byte) 1, 14, 43, this.height - 8 - 20, 154, 14, this.listItems.size());
			} catch (Exception e) {
			}

			// The count byte comes before the name and description pairs, so the read order must
			// stay the same.
			byte sharedActionIdx = descriptorPacket.readByte();
			menuLabels = new String[2][sharedActionIdx];

			// Each event takes two consecutive strings, name then description.
			for (int item = 0; item < menuLabels[0].length; ++item) {
				this.menuLabels[0][item] = descriptorPacket.readString();
				this.menuLabels[1][item] = descriptorPacket.readString();
			}

			// initRequirements sizes its arrays from menuLabels[0], so it must run after the
			// labels are read.
			this.initRequirements();
			this.panels[2] = new ScrollWidget[3];

			// One row per event, with the 9980 touch id in buildSprites.
			this.panels[2][0] = new ScrollWidget((byte) 1, 13, 40, this.height - 8 - 18, 162, 27, this.menuLabels[0].length);

			// Starts empty; opening an event replaces it with one sized to the wrapped
			// description.
			this.panels[2][1] = new ScrollWidget((byte) 1, 13, 74, this.height - 8 - 18, 105, 15, 0);

			// Single-row header holding the event name and the back icon; its touch id is 9981.
			this.panels[2][2] = new ScrollWidget((byte) 1, 13, 40, this.height - 8 - 18, 27, 27, 1);
			String[][] shopTable = this.shopLabels = PlatformStringTable.shopTable;
			this.panels[3] = new ScrollWidget[3];

			// One row per shop name, with the 8980 touch id in buildSprites.
			this.panels[3][0] = new ScrollWidget((byte) 1, 13, 40, this.height - 8 - 18, 162, 27, shopTable[0].length);

			this.panels[3][1] = new ScrollWidget((byte) 1, 13, 74, this.height - 8 - 18, 120, 15, 0);

			this.panels[3][2] = new ScrollWidget((byte) 1, 13, 40, this.height - 8 - 18, 27, 27, 1);

			// autoScroll is set only when no entry of the current weekday is active now.
			GameScreen3.getInstance().autoScroll = findCurrentEntry() == null;
			this.selectIndex(0);
		} catch (Exception e) {
			CommonUtils.noOp();
		}

	}

	/**
	 * Linear scan that returns a new Vector with one day's entries in the order of schedules; day
	 * 0 yields 14 entries and day 6 yields 13, and a day with no entries yields an empty Vector.
	 */
	public static Vector schedulesForDay(int day) {
		Vector res = new Vector();
		for (int i = 0; i < schedules.size(); ++i) {
			if (((ScheduleEntry) schedules.get(i)).day == day)
				res.add((ScheduleEntry) schedules.get(i));
		}
		return res;
	}

	@Override
	public void onSpriteEvent(LayoutInfo s, int touchX, int touchY) {
		super.onSpriteEvent(s, touchX, touchY);
		int hit;
		// A tap on a weekday row switches the listed day, starts the blank-out countdown and
		// rebuilds the selector for the new day's count.
		if (s.left >= 1020 && s.left < 1030) {
			if ((hit = s.parentInfo.hitItem) >= 0) {
				this.dayIndex = hit;
				this.flashTicks = 5;
				this.refreshSelector();
			}
		}
		// Fetched after any day change, so the 1010 check below uses the new day's entries.
		Vector daySchedules = schedulesForDay(this.dayIndex);

		ResourceEntry popupEntry;
		switch (s.left) {
			case 1010:
				// The tapped row must be one of this day's entries; a valid tap opens a popup
				// whose choice comes back as action 1001.
				if ((hit = this.selector.hitItem) < 0 || hit >= daySchedules.size()) {
					return;
				}

				popupEntry = new ResourceEntry(1001, new String[]{PlatformStringTable.buyLabel});
				break;
			case 1011:
				// A zero ticket count shows a message and leaves the screen unchanged.
				if (Player.getPlayer().ticketCount == 0) {
					GameScreen3.getInstance().showMessage(PlatformStringTable.noTicketMessage, -1);
					return;
				}

				// Each selected event leads to its own region
				switch (this.selectedIndex) {
					case 2:
					case 6:
					case 7:
					case 8:
					case 9:
						GameScreen3.getInstance().selectRegion(32);
						break;
					case 3:
						GameScreen3.getInstance().selectRegion(102);
						break;
					case 4:
						GameScreen3.getInstance().selectRegion(98);
						break;
					case 5:
						GameScreen3.getInstance().selectRegion(59);
						break;
					case 10:
						GameScreen3.getInstance().selectRegion(99);
						break;
					case 11:
						// Event 11 proceeds only while featuredEntry is active; if actionType is
						// already 86 only a message is shown, otherwise a pending target is set,
						// and both paths refresh.
						if (featuredEntry.isActiveNow()) {
							if (GameScreen3.getInstance().actionType == 86) {
								GameScreen3.getInstance().showMessage(PlatformStringTable.fullMessage, -2560);
								break;
							}

							GameScreen3.getInstance().setPendingTarget(new Layout(86, 0, 0));
							break;
						} else {
							// An inactive featured entry shows a message and returns without
							// refresh.
							GameScreen3.getInstance().showMessage(PlatformStringTable.noBuyMessage, -1);
						}
						return;
					default:
						break;
				}

				this.refresh();
				return;
			case 1030:
				// Tab 2's detail text also uses id 1030, so this tab check keeps those taps from
				// reading listItems.
				if (getSelectedIndex() != 1) {
					return;
				}

				if ((hit = s.parentInfo.hitItem) < 0) {
					return;
				}

				this.giftName = (String) this.listItems.get(hit);
				// Only lines that start with "quatang" open the use popup, whose choice comes back
				// as action 1002.
				if (this.giftName != null && this.giftName.startsWith("quatang")) {
					popupEntry = new ResourceEntry(1002, new String[]{PlatformStringTable.useLabel});
					break;
				} else {
					return;
				}
			case 3000:
				// s.extra is the Card that buildSprites attached with createSlotWithData; the
				// popup is placed from s.bottom and s.top.
				this.selectedItem = (Card) s.extra;

				super.focusItem = GameUiRenderer.createItemPopup(this, s.bottom + 2, s.top, 32, this.selectedItem);

				SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
				return;
			case 8980:
				if ((hit = s.parentInfo.hitItem) < 0) {
					return;
				}

				this.shopSelected = hit;
				// Splits the shop description at newline markers, wraps each part, and rebuilds
				// panels[3][1] with the resulting line count so draw stays within shopLines.
				String[] shopText = CommonUtils.splitText(this.shopLabels[1][hit], "\\n");
				this.shopLines.clear();

				int line = 0;
				for (int lineCount = shopText.length; line < lineCount; ++line) {
					this.shopLines.addAll(
							TextRenderer.wrapText(TextRenderer.slotZero, shopText[line], this.height - 8 - 40));
				}

				this.panels[3][1] = new ScrollWidget((byte) 1, 13, 74, this.height - 8 - 18, 120, 15, this.shopLines.size());

				this.shopDetailMode = true;
				return;
			case 8981:
				this.shopDetailMode = false;
				return;
			case 9980:
				if ((hit = s.parentInfo.hitItem) < 0) {
					return;
				}

				this.selectedIndex = hit;
				// Same steps as the shop branch; selectedIndex also chooses the items3 row that
				// buildSprites and draw show.
				String[] detailText = CommonUtils.splitText(this.menuLabels[1][hit], "\\n");
				this.detailLines.clear();
				line = 0;

				for (int lineCount = detailText.length; line < lineCount; ++line) {
					this.detailLines.addAll(
							TextRenderer.wrapText(TextRenderer.slotZero, detailText[line], this.height - 8 - 40));
				}

				this.panels[2][1] = new ScrollWidget((byte) 1, 13, 74, this.height - 8 - 18, 105, 15, this.detailLines.size());

				this.detailMode = true;
				return;
			case 9981:
				this.detailMode = false;
				return;
			default:
				return;
		}

		// Only ids 1010 and 1030 reach this point, each with popupEntry set.
		super.focusItem = GameUiRenderer.createResourcePopup(this, touchX, touchY, popupEntry);
	}

	@Override
	public void onMessage(int termSpec, Object selector) {
	}

	@Override
	public Vector buildSprites() {
		Vector sprites = super.buildSprites();
		ScrollWidget widget;
		int i;
		if (getSelectedIndex() == 0) {
			for (i = 0; i < this.panels[getSelectedIndex()].length; ++i) {
				widget = this.panels[getSelectedIndex()][i];
				sprites.addElement(widget.createSlot(i + 1020, this));
			}

			// Without a selector only the weekday slots are added.
			if ((widget = this.selector) == null) {
				return sprites;
			}

			sprites.addElement(widget.createSlot(1010, this));
		} else if (getSelectedIndex() == 1) {
			i = 0;

			while (true) {
				if (i >= this.panels[getSelectedIndex()].length) {
					return sprites;
				}

				sprites.addElement(this.panels[getSelectedIndex()][i].createSlot(1030, this));
				++i;
			}
		} else if (getSelectedIndex() != 2) {
			if (getSelectedIndex() != 3) {
				return sprites;
			}

			// Tab 3 shows either the shop list or the detail header with its text.
			if (!this.shopDetailMode) {
				sprites.addElement(this.panels[getSelectedIndex()][0].createSlot(8980, this));
			} else {
				sprites.addElement(this.panels[getSelectedIndex()][2].createSlot(8981, this));
				sprites.addElement(this.panels[getSelectedIndex()][1].createSlot(2030, this));
			}
		} else if (!this.detailMode) {
			// Tab 2 list view; the detail branch below adds the header, the text and one slot per
			// required card.
			sprites.addElement(this.panels[getSelectedIndex()][0].createSlot(9980, this));
		} else {
			sprites.addElement(this.panels[getSelectedIndex()][2].createSlot(9981, this));
			sprites.addElement(this.panels[getSelectedIndex()][1].createSlot(1030, this));
			// Events without requirements have a null row, so no card slots are added.
			if (this.itemButtons[this.selectedIndex] == null) {
				return sprites;
			}

			i = 0;

			while (true) {
				if (i >= this.itemButtons[this.selectedIndex].length) {
					return sprites;
				}

				// Each present card gets an id 3000 slot carrying that Card, which onSpriteEvent
				// reads back from s.extra.
				if (this.itemButtons[this.selectedIndex][i] != null) {
					Card card = items3[this.selectedIndex][i];
					widget = this.itemButtons[this.selectedIndex][i];
					sprites.addElement(widget.createSlotWithData(3000, this, card));
				}

				++i;
			}
		}

		return sprites;
	}

	@Override
	public void onAction(int actionId, Object itemObj, GameUiRenderer restoreCallback) {
		switch (actionId) {
			case 1001:
				try {
					Vector daySchedules = schedulesForDay(this.dayIndex);
					// selector.hitItem is the row chosen before the popup opened.
					ScheduleEntry entry = (ScheduleEntry) daySchedules.get(this.selector.hitItem);
					this.selectIndex(2);
					// entry.priority is used directly as the event row in menuLabels and items3.
					this.selectedIndex = entry.priority;
					String[] detailText = CommonUtils.splitText(this.menuLabels[1][this.selectedIndex], "\\n");
					this.detailLines.clear();
					int line = 0;

					for (int lineCount = detailText.length; line < lineCount; ++line) {
						this.detailLines.addAll(TextRenderer.wrapText(TextRenderer.slotZero, detailText[line], this.height - 8 - 40));
					}

					this.panels[2][1] = new ScrollWidget((byte) 1, 13, 74, this.height - 8 - 18, 105, 15,
							this.detailLines.size());

					this.detailMode = true;
				} catch (Exception e) {
				}

				return;
			case 1002:
				if (this.giftName != null) {
					GameScreen3.getInstance().sendTextCommand(this.giftName, (byte) 0);
				}
				break;
			case 2001:
			case 2002:
			case 2003:
			case 2004:
			case 2005:
				throw null;
		}

	}

	@Override
	public void draw(Canvas2 graphics) {
		int row;
		super.draw(graphics);
		int rowCount;
		int y;
		if (getSelectedIndex() == 0) {
			this.beginClip(graphics, this.panels[getSelectedIndex()][0]);
			row = 0;

			for (rowCount = this.panels[getSelectedIndex()][0].itemCount; row < rowCount; ++row) {
				this.rowY = y = row * this.panels[getSelectedIndex()][0].itemSize;
				int textColor;
				// Today's row takes precedence with colour -2560 and a frame; the selected day
				// gets a frame with white text, and any other day a plain box with colour -6488.
				if (row == this.today) {
					textColor = -2560;
					ObjectIconCache.drawFrame(graphics, 0, y, this.rowHeight, 22, true);
				} else if (this.dayIndex != row) {
					ObjectIconCache.drawBox(graphics, 0, y, this.rowHeight, 22);
					textColor = -6488;
				} else {
					textColor = -1;
					ObjectIconCache.drawFrame(graphics, 0, y, this.rowHeight, 22, true);
				}
				TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, PlatformStringTable.weekdayNames[row], this.rowHeight / 2,
						TextRenderer.getMaxCells(TextRenderer.slotZero) / 2 + this.rowY + 4, 2, textColor, -10275328);
			}

			this.endClip(graphics);
			Vector daySchedules = schedulesForDay(this.dayIndex);

			// An empty day draws nothing in the entry area.
			if (daySchedules.size() > 0) {
				this.drawSprite(graphics, this.selector.x, this.selector.y - 4, this.selector.width,
						this.selector.height + 8, -11, 84, 5, 1, 1);

				// While the countdown runs, only the list background is drawn.
				if (this.flashTicks > 0) {
					return;
				}

				this.beginClip(graphics, this.selector);
				row = 0;
				rowCount = 0;
				ScheduleEntry entry;
				// row and rowCount advance together, and itemCount equals the day's size from
				// refreshSelector, so each visible slot maps to one entry.
				for (int slotCount = this.selector.itemCount; rowCount < slotCount; ++rowCount) {
					if (row < daySchedules.size()) {
						entry = (ScheduleEntry) daySchedules.get(row);
						try {
							if (this.selector.isInRange(rowCount)) {
								this.rowOffset = this.selector.itemSize * rowCount;
								if (this.selector.hitItem == rowCount) {
									graphics.setColor(graphics.getColor(-26));
									graphics.fillRect(3, this.rowOffset, this.selector.width - 9, this.selector.itemSize);
								}

								// An active entry on today's date shows its label with
								// currentLabel in -2560; any other shows its label, levelText and
								// start and end times formatted from second counts.
								if (entry.isActiveNow() && entry.day == this.today) {
									TextRenderer.drawCellAt(TextRenderer.slotFive, graphics,
											entry.label + " " + PlatformStringTable.currentLabel, 10, this.rowOffset + 8, 0, -2560,
											-10275328);
								} else {
									TextRenderer.drawCellAt(TextRenderer.slotFive, graphics,
											entry.label + ", " + PlatformStringTable.levelText + " " + CommonUtils.formatClockTime(entry.startSeconds) + " - " + CommonUtils.formatClockTime(entry.endSeconds), 10,
											this.rowOffset + 8, 0, -1, -10275328);
								}
							}
						} catch (Exception e) {
						}
					}

					++row;
				}

				this.endClip(graphics);
				ScrollWidget selectorWidget = this.selector;
				selectorWidget.offsetX = -8;
				selectorWidget.offsetY = -10;
				selectorWidget.drawScrollbar(graphics);
			}
		} else if (getSelectedIndex() == 1) {
			// Tab 1 draws its background and then one wrapped text line per visible row.
			this.drawSpriteAt(graphics, 9, 34, this.height - 8 - 10, this.getPanelTop() - 10, -25, 55, 56);

			this.beginClip(graphics, this.panels[getSelectedIndex()][0]);
			row = 0;

			for (rowCount = this.panels[getSelectedIndex()][0].itemCount; row < rowCount; ++row) {
				if (this.panels[getSelectedIndex()][0].isInRange(row)) {
					// The highlight is drawn only when there are lines to highlight.
					if (this.panels[getSelectedIndex()][0].hitItem == row && this.listItems.size() > 0) {
						graphics.setColor(graphics.getColor(-26));
						graphics.fillRect(0, this.panels[getSelectedIndex()][0].itemSize * row, this.panels[getSelectedIndex()][0].width, this.panels[getSelectedIndex()][0].itemSize);
					}

					TextRenderer.drawText(graphics, (String) this.listItems.get(row), 5,
							this.panels[getSelectedIndex()][0].itemSize * row + 6, 0, -1);
				}
			}

			this.endClip(graphics);
		} else if (getSelectedIndex() != 2) {
			if (getSelectedIndex() == 3) {
				this.drawSpriteAt(graphics, 7, 34, this.height - 8 - 6, this.getPanelTop() - 10, 4, 55, 56);
				if (!this.shopDetailMode) {
					this.beginClip(graphics, this.panels[getSelectedIndex()][0]);
					row = 0;

					for (rowCount = this.panels[getSelectedIndex()][0].itemCount; row < rowCount; ++row) {
						if (this.panels[getSelectedIndex()][0].isInRange(row)) {
							this.drawSprite(graphics, 0, this.panels[getSelectedIndex()][0].itemSize * row,
									this.panels[getSelectedIndex()][0].width, 26, -17, 84, 5, 1, 1);
							ObjectIconCache.blitSprite(graphics, 395, 0, 6,
									this.panels[getSelectedIndex()][0].itemSize * row + 8, 20);
							// The pendingItem row's text is drawn one pixel lower, 13 instead of
							// 12.
							if (this.panels[getSelectedIndex()][0].pendingItem == row) {
								TextRenderer.drawText(graphics, this.shopLabels[0][row], 22,
										this.panels[getSelectedIndex()][0].itemSize * row + 13, 0, -1);
							} else {
								TextRenderer.drawText(graphics, this.shopLabels[0][row], 22,
										this.panels[getSelectedIndex()][0].itemSize * row + 12, 0, -1);
							}
						}
					}

					this.endClip(graphics);
				} else {
					this.beginClip(graphics, this.panels[getSelectedIndex()][2]);
					this.drawSprite(graphics, 0, this.panels[getSelectedIndex()][2].itemSize * 0,
							this.panels[getSelectedIndex()][2].width, 26, -17, 84, 5, 1, 1);
					// When the header row is pending, its text moves down one pixel and the back
					// icon is drawn at alpha 30, one pixel further right and lower.
					if (this.panels[getSelectedIndex()][2].pendingItem == 0) {
						TextRenderer.drawText(graphics, this.shopLabels[0][this.shopSelected], 22, 13, 0, -1);
						graphics.setAlpha(30);
						ObjectIconCache.blitSprite(graphics, 398, 0, this.panels[getSelectedIndex()][2].width - 21, 5,
								20);
						graphics.resetAlpha();
					} else {
						TextRenderer.drawText(graphics, this.shopLabels[0][this.shopSelected], 22, 12, 0, -1);
						ObjectIconCache.blitSprite(graphics, 398, 0, this.panels[getSelectedIndex()][2].width - 22, 4,
								20);
					}

					ObjectIconCache.blitSprite(graphics, 396, 0, 6,
							this.panels[getSelectedIndex()][2].itemSize * 0 + 8, 20);
					this.endClip(graphics);
					this.beginClip(graphics, this.panels[getSelectedIndex()][1]);
					row = 0;

					// itemCount was set from shopLines.size() in the 8980 case, so each index is
					// valid.
					for (rowCount = this.panels[getSelectedIndex()][1].itemCount; row < rowCount; ++row) {
						TextRenderer.drawCellCount(TextRenderer.slotZero, graphics, (String) this.shopLines.get(row), 2,
								this.panels[getSelectedIndex()][1].itemSize * row + 6, 0, -1, 0);
					}

					this.endClip(graphics);
					ScrollWidget textPanel = this.panels[getSelectedIndex()][1];
					textPanel.offsetX = -12;
					textPanel.offsetY = -10;
					textPanel.drawScrollbar(graphics);
				}
			}
		} else if (!this.detailMode) {
			// Tab 2 list view: a tile per event with its name and the required cards on the right.
			this.beginClip(graphics, this.panels[getSelectedIndex()][0]);
			row = 0;

			for (rowCount = this.panels[getSelectedIndex()][0].itemCount; row < rowCount; ++row) {
				if (this.panels[getSelectedIndex()][0].isInRange(row)) {
					this.drawSpriteEx(graphics, 0, this.panels[getSelectedIndex()][0].itemSize * row,
							this.panels[getSelectedIndex()][0].width, 26, -25, 84, 5, 1, 1,
							this.panels[getSelectedIndex()][0].pendingItem == row);
					ObjectIconCache.blitSprite(graphics, 395, 0, 6,
							this.panels[getSelectedIndex()][0].itemSize * row + 5, 20);
					if (this.panels[getSelectedIndex()][0].pendingItem == row) {
						TextRenderer.drawText(graphics, this.menuLabels[0][row], 22,
								this.panels[getSelectedIndex()][0].itemSize * row + 13, 0, -1);
					} else {
						TextRenderer.drawText(graphics, this.menuLabels[0][row], 22,
								this.panels[getSelectedIndex()][0].itemSize * row + 12, 0, -1);
					}

					if (items3 != null && items3[row] != null) {
						// Required items are drawn right-aligned in the row
						for (int slot = 0; slot < items3[row].length; ++slot) {
							if (items3[row][slot] != null) {
								// The cards are spaced 25 pixels apart and end at the row's right
								// edge; with a width of 162 and three cards they start at x = 87,
								// 112 and 137.
								PixmapUtils.drawScaled(graphics, 53, 0,
										this.panels[getSelectedIndex()][0].width - items3[row].length * 25 + slot * 25,
										this.panels[getSelectedIndex()][0].itemSize * row + 2, 22, 22);
								ObjectIconCache.drawClient(graphics, this.items3[row][slot].getCardData().sourceId, 0,
										this.panels[getSelectedIndex()][0].width - this.items3[row].length * 25 + slot * 25 + 12,
										TextHelpers.multiplyAddTwo(this.panels[getSelectedIndex()][0].itemSize, row, 1, 12),
										95, 3);
								// Fully charged cards get an extra sprite over their icon.
								if (this.items3[row][slot].isFullyCharged()) {
									PixmapUtils.drawSprite(graphics, 44, 0,
											this.panels[getSelectedIndex()][0].width - this.items3[row].length * 25 + slot * 25 + 2,
											this.panels[getSelectedIndex()][0].itemSize * row + 2 + 2, 80);
								}
							}
						}
					}
				}
			}

			this.endClip(graphics);
			ScrollWidget listPanel = this.panels[getSelectedIndex()][0];
			listPanel.offsetX = -4;
			listPanel.offsetY = -10;
			listPanel.drawScrollbar(graphics);
		} else {
			// Tab 2 detail view: the header, the scrolled description, then the required cards.
			this.beginClip(graphics, this.panels[getSelectedIndex()][2]);
			this.drawSpriteEx(graphics, 0, this.panels[getSelectedIndex()][2].itemSize * 0,
					this.panels[getSelectedIndex()][2].width, 26, -17, 84, 5, 1, 1, true);
			if (this.panels[getSelectedIndex()][2].pendingItem == 0) {
				TextRenderer.drawText(graphics, this.menuLabels[0][this.selectedIndex], 22, 13, 0, -1);
				graphics.setAlpha(30);
				ObjectIconCache.blitSprite(graphics, 398, 0, this.panels[getSelectedIndex()][2].width - 21, 5, 20);
				graphics.resetAlpha();
			} else {
				TextRenderer.drawText(graphics, this.menuLabels[0][this.selectedIndex], 22, 12, 0, -1);
				ObjectIconCache.blitSprite(graphics, 398, 0, this.panels[getSelectedIndex()][2].width - 22, 4, 20);
			}

			ObjectIconCache.blitSprite(graphics, 396, 0, 6, this.panels[getSelectedIndex()][2].itemSize * 0 + 6, 20);
			this.endClip(graphics);
			this.beginClip(graphics, this.panels[getSelectedIndex()][1]);
			row = 0;

			for (rowCount = this.panels[getSelectedIndex()][1].itemCount; row < rowCount; ++row) {
				TextRenderer.drawCellCount(TextRenderer.slotZero, graphics, (String) this.detailLines.get(row), 2,
						this.panels[getSelectedIndex()][1].itemSize * row + 6, 0, -1, 0);
			}

			this.endClip(graphics);
			ScrollWidget textPanel = this.panels[getSelectedIndex()][1];
			textPanel.offsetX = -12;
			textPanel.offsetY = -10;
			textPanel.drawScrollbar(graphics);
			// The cards use x = row * 35 + 75, the same x as their itemButtons, so taps land on
			// the drawn cards; selectedItem is matched with equals to highlight one card.
			if (this.items3 != null && this.items3.length > 0 && this.items3[this.selectedIndex] != null) {
				TextRenderer.drawText(graphics, PlatformStringTable.selectedLabel, 16, this.y + 29 - 47, 0, -1);
				row = 0;

				for (rowCount = this.items3[this.selectedIndex].length; row < rowCount; ++row) {
					if (this.items3[this.selectedIndex][row] != null) {
						y = this.y + 29 - 65;
						Card card = this.items3[this.selectedIndex][row];
						GameUiRenderer.drawItemSimple(graphics, row * 35 + 75, y, card,
								this.selectedItem != null && this.selectedItem.equals(this.items3[this.selectedIndex][row]));
					}
				}
			}
		}

	}

	@Override
	public void update() {
		for (int tab = 0; tab < this.panels.length; ++tab) {
			for (int i = 0; this.panels[tab] != null && i < this.panels[tab].length; ++i) {
				if (this.panels[tab][i] != null) {
					this.panels[tab][i].animateScroll();
				}
			}
		}

		if (this.selector != null) {
			this.selector.animateScroll();
		}

		if (this.flashTicks > 0) {
			--this.flashTicks;
		}

		// Only when both GameScreen3 action modes are 0 does this call TextHelpers.sendAndGetState
		// and set drawEnabled on the returned hud.
		if (GameScreen3.getInstance().actionMode == 0 && GameScreen3.getInstance().actionSubMode == 0) {
			HudState hudState = GameClient.getInstance().hud;
			TextHelpers.sendAndGetState(this.y, 15, hudState, this.x + this.height - 3).hud.drawEnabled = true;
		}

	}

	/**
	 * Rebuilds the selector with one item per entry of dayIndex; callers change dayIndex first.
	 */
	public final void refreshSelector() {
		this.selector = new ScrollWidget((byte) 1, 59, 39, this.height - 8 - 60, 165, 15,
				schedulesForDay(this.dayIndex).size());
	}

	public void initRequirements() {
		// Attaches fixed required-card lists to events 3 to 14 by event index; events 0 to 2 get
		// none.
		int count = this.menuLabels[0].length;
		int[][] itemIds = new int[count][];
		boolean[][] itemFlags = new boolean[this.menuLabels[0].length][];
		// With fewer than 15 events an assignment throws, the catch skips the rest, and the lists
		// already set are kept.
		try {
			itemIds[3] = new int[]{164, 163, 788};
			itemFlags[3] = new boolean[]{false, true, true};

			itemIds[4] = new int[]{164, 163, 788};
			itemFlags[4] = new boolean[]{false, true, true};

			itemIds[5] = new int[]{566, 313, 164, 788};
			itemFlags[5] = new boolean[]{false, false, false, true};

			itemIds[6] = new int[]{789, 310, 164, 163, 788, 160};
			itemFlags[6] = new boolean[]{false, false, false, true, true, true};

			itemIds[7] = new int[]{562, 313, 164, 163, 788, 790};
			itemFlags[7] = new boolean[]{false, false, false, true, true, true};

			itemIds[8] = new int[]{791, 164, 163, 788, 447};
			itemFlags[8] = new boolean[]{false, false, true, true, true};

			itemIds[9] = new int[]{354, 4, 687, 164, 163, 788};
			itemFlags[9] = new boolean[]{false, false, false, false, true, true};

			itemIds[10] = new int[]{564, 406, 4};
			itemFlags[10] = new boolean[]{false, false, true};

			itemIds[11] = new int[]{33, 38, 43, 48, 53, 4};
			itemFlags[11] = new boolean[]{false, false, false, false, false, false};

			itemIds[12] = new int[]{615, 4};
			itemFlags[12] = new boolean[]{true, true};

			itemIds[13] = new int[]{164, 163, 788};
			itemFlags[13] = new boolean[]{false, true, true};

			itemIds[14] = new int[]{687, 763, 4, 164, 160};
			itemFlags[14] = new boolean[]{false, false, false, false, true};
		} catch (Exception e) {
			CommonUtils.noOp();
		}

		// Turns each id list into Cards with their matching flag, and a hit area per card at x = j
		// * 35 + 75; the third card sits at x = 145.
		this.items3 = new Card[count][];
		this.itemButtons = new ScrollWidget[count][];

		for (int i = 0, loopTo = count - 1; i <= loopTo; ++i) {
			if (itemIds[i] != null) {
				this.items3[i] = new Card[itemIds[i].length];
				this.itemButtons[i] = new ScrollWidget[itemIds[i].length];

				for (int j = 0, lastJ = itemIds[i].length - 1; j <= lastJ; ++j) {
					// Flags are set alongside ids in every case above, so each card gets its own
					// flag.
					if (itemFlags[i] != null) {
						this.items3[i][j] = new Card(itemIds[i][j], itemFlags[i][j]);
						this.itemButtons[i][j] = new ScrollWidget((byte) 1, j * 35 + 75, 29 + this.y - 68, 28, 28, 1,
								1);
					}
				}
			}
		}

	}

	/**
	 * Returns the first active entry of the current weekday in ScheduleEntry.ORDER, or null when
	 * none is active; it reads the weekday fresh rather than using today.
	 */
	public static ScheduleEntry findCurrentEntry() {
		Vector todaySchedules = schedulesForDay(CommonUtils.getWeekdayIndex());

		for (int i = 0; i < todaySchedules.size(); ++i) {
			ScheduleEntry entry;
			if ((entry = (ScheduleEntry) todaySchedules.get(i)).isActiveNow()) {
				return entry;
			}
		}

		return null;
	}

	@Override
	public void checkTutorial() {
		try {
			if (GameScreen3.getInstance().getSelectedSlot() != null
					&& GameScreen3.getInstance().getSelectedSlot().type == 43) {
				GameScreen3.getInstance().sendCommandByte(92);
			}
		} catch (Exception e) {

		}

		super.checkTutorial();
	}

	// Fixed weekly timetable, built once for all seven days
	static {
		schedules = new Vector();
		int day = 0;

		// Runs for days 0 to 6 and breaks after day 6; each pass adds 12 fixed entries plus the
		// day-dependent ones, giving 14 entries on days 0, 2, 4 and 5 and 13 on days 1, 3 and 6.
		do {
			int entryDay = day;
			// Times are given as hour:minute strings, so "7:0" is seven o'clock; this group adds
			// five ten-minute arenaNames[2] slots.
			schedules.add(new ScheduleEntry(day, PlatformStringTable.arenaNames[2], "6:50", "7:0",
					-1, 6));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[2], "8:50", "9:0",
					-1, 6));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[2], "10:50", "11:0",
					-1, 6));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[2], "12:50", "13:0",
					-1, 6));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[2], "14:50", "15:0",
					-1, 6));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[1], "8:0", "9:0",
					-1, 11));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[1], "10:0", "11:0",
					-1, 11));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[1], "12:0", "13:0",
					-1, 11));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[1], "14:0", "15:0",
					-1, 11));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[1], "16:0", "17:0",
					-1, 11));
			// featuredEntry is reassigned on every pass, so it ends as day 6's entry.
			schedules.add(featuredEntry = new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[0],
					"18:0", "18:45", -1, 13));
			schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[5], "19:0", "19:30",
					-1, 14));
			// Added only on days 5 and 6.
			if (entryDay >= 5) {
				schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[6], "17:0", "17:30",
						-1, 12));
			}

			// Added on days 0 to 5.
			if (entryDay < 6) {
				schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[3], "21:0", "21:10",
						-1, 8));
			}

			// Added only on days 0, 2 and 4.
			if (entryDay == 0 || entryDay == 2 || entryDay == 4) {
				schedules.add(new ScheduleEntry(entryDay, PlatformStringTable.arenaNames[7], "20:0", "20:10",
						-1, 9));
			}

			if (entryDay == 6) {
				break;
			}

			++day;
		} while (true);
		// Entries are added grouped by kind, so this sort puts each day's entries in
		// ScheduleEntry.ORDER.
		Collections.sort(schedules, ScheduleEntry.ORDER);
	}
}
