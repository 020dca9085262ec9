/*
 * Runs a two-tab screen built around a ring of 22 board cells, each showing a mob sprite. On tab
 * 0, update moves a cursor around the ring during a round, one step every difficultyLevel + 1
 * calls, and stops it on targetCell once finalStage is set. After a round, update reads the shared
 * GameScreen3 cursorState to set highlightIndex and highlightKind and to pick which buttons show,
 * and draw turns these into result text and a highlight bar. Button and cell clicks reach
 * onSpriteEvent as layout ids and are sent to the server as packets. Tab 1 shows the player's
 * level, experience and resources and two lists whose model ids sendScore sends.
 */
package unnamed;

import java.util.Vector;

public class LuckyWheelScreen extends GridMenuScreen {

		/**
		 * Pixel size of one board cell; a cell's top-left is originX + cellX * cellSize, so with
		 * 32 and originX 6 the right column (cellX 6) starts at x 198.
		 */
		public int cellSize = 32;
		/**
		 * Climbs from 0 during a round and also sets the step delay; reaching 4 turns it into 5,
		 * so it runs 0, 1, 2, 3, 5.
		 */
		public int difficultyLevel = 0;
		/**
		 * Index into cells and mobSprites; update wraps it back to 0 after the last of the 22
		 * cells.
		 */
		public int cursorIndex = 0;
		/**
		 * Reset to 4 by startRound, lowered by one per cursor step and held at zero.
		 */
		public int turnsLeft = 4;
		// Cells along the edge of the 7x6 board, clockwise from the top-left corner
		public Cell[] cells = new Cell[]{ new Cell(this, 0, 0), new Cell(this, 1, 0), new Cell(this, 2, 0), new Cell(this, 3, 0), new Cell(this, 4, 0), new Cell(this, 5, 0), new Cell(this, 6, 0), new Cell(this, 6, 1), new Cell(this, 6, 2), new Cell(this, 6, 3), new Cell(this, 6, 4), new Cell(this, 6, 5), new Cell(this, 5, 5), new Cell(this, 4, 5), new Cell(this, 3, 5), new Cell(this, 2, 5), new Cell(this, 1, 5), new Cell(this, 0, 5), new Cell(this, 0, 4), new Cell(this, 0, 3), new Cell(this, 0, 2), new Cell(this, 0, 1) };
		/**
		 * Parallel to cells: entry i is the sprite drawn in cell i, so both arrays must keep the
		 * same length of 22.
		 */
		public int[] mobSprites = new int[]{ 295, 294, 292, 278, 296, 292, 291, 289, 298, 295, 293, 289, 300, 298, 277, 290, 298, 297, 295, 292, 289, 299 };
		/**
		 * Once true, update ends the round as soon as the cursor sits on targetCell.
		 */
		public boolean finalStage;
		/**
		 * tickCounter counts update calls since the last cursor step; waveCounter counts steps
		 * taken at the current difficultyLevel.
		 */
		public int tickCounter = 0;
		public int waveCounter = 0;
		public int targetCell = 10;
		/**
		 * Stays -1 until startRound runs; while it is negative startRound puts the cursor back on
		 * cell 0, otherwise a new round starts from where the cursor stopped.
		 */
		public int savedRound = -1;
		public boolean roundActive = false;
		public ListEntry[] unitButtons = new ListEntry[3];
		/**
		 * -1 means nothing to show, 0 or more is the result row and the statTable column, and -2
		 * shows the unlucky message.
		 */
		public int highlightIndex = -1;
		/**
		 * Picks the statTable row (0 to 3) and the text between the two numbers; set to -2
		 * together with highlightIndex.
		 */
		public int highlightKind = -1;
		public int originX;
		public int originY;
		public Card emptyCell;
		public ActionButton pageLeftButton;
		/**
		 * Cell whose tooltip is open and which draw highlights, or -1 for none; selectIndex clears
		 * it.
		 */
		public int selectedCell;
		public ActionButton pageRightButton;
		public ActionButton confirmButton;
		public SelectionList unitSelector;
		public boolean newHighScore;
		public ScrollListWidget levelList;
		public ScrollListWidget secondList;
		/**
		 * Counts update calls after a round ends, so the result appears only after three of them.
		 */
		public int pauseTicks;

		public Player playerProfile;

		/**
		 * Sends opcode -24 with the model ids of both lists; any failure is reported through
		 * CommonUtils instead of thrown, so a click never breaks the screen.
		 */
		public final void sendScore() {
				try {
						Packet p = new Packet((byte) -24);
						p.writeByte(this.levelList.model.id);
						p.writeByte(this.secondList.model.id);
						p.sendIfConnected();
				} catch (Exception e) {
						CommonUtils.reportError();
				}
		}

		/**
		 * Needs the constructor to have built every button, since it hides all of them; the
		 * buttons stay hidden until update runs with roundActive false again.
		 */
		public void startRound(int targetCell) {
				if (this.savedRound < 0) {
						this.cursorIndex = 0;
				}

				// Stores the shared level, so if that level is negative the next startRound again
				// resets the cursor to cell 0.
				this.savedRound = GameScreen3.getInstance().cursorState.level;
				this.roundActive = true;
				this.finalStage = false;
				this.newHighScore = false;
				this.targetCell = targetCell;
				this.tickCounter = 0;
				this.waveCounter = 0;
				this.difficultyLevel = 0;
				this.turnsLeft = 4;
				// Hiding every input keeps the player from sending commands while the cursor is
				// moving.
				this.confirmButton.hidden = true;
				this.pageLeftButton.hidden = true;
				this.pageRightButton.hidden = true;
				this.unitButtons[0].hidden = true;
				this.unitButtons[1].hidden = true;
				this.unitButtons[2].hidden = true;
		}

		@Override
		public void onSpriteEvent(LayoutInfo x, int spriteX, int spriteY) {
				// All clicks are ignored while a round runs.
				if (!this.roundActive) {
						super.onSpriteEvent(x, spriteX, spriteY);
						// Ids 3000 to 3999 are the cell sprites added by buildSprites, so
						// subtracting 3000 gives the cell index, for example id 3007 is cell
						// (6,1).
						if (getSelectedIndex() == 0 && x.left >= 3000 && x.left < 4000) {
								int cellIndex = this.selectedCell = x.left - 3000;
								int tipX = x.bottom;
								int tipY = x.top;
								int spriteId = this.mobSprites[cellIndex];
								MobTooltip go = new MobTooltip(tipX, tipY, 180, this, spriteId);
								// If the tooltip would pass the screen's right edge (this.x turns
								// panel coordinates into screen coordinates), it moves left of the
								// anchor: anchor 300 and width 120 give x 300 - 35 - 120 = 145.
								if (go.x > GameClient.getInstance().screenWidth - go.width - this.x) {
										tipX -= 32;
										tipX -= 3;
										go.x = (short) (tipX - go.width);
								} else if (go.x < tipX - 16) {
										int offset = go.width + 3;
										go.x = (short) (tipX - offset);
								}

								// Keeps the tooltip from starting left of the screen edge, then
								// keeps its bottom at least 32 pixels above the screen bottom.
								if (go.x < -this.x) {
										go.x = (short) -this.x;
								}

								if (go.y > GameClient.getInstance().screenHeight - go.height - this.y - 32) {
										go.y = (short) (GameClient.getInstance().screenHeight - go.height - this.y - 32);
								}

								this.addItem(go);
								this.focusItem = go;
						} else if ((getSelectedIndex() == 0 && x.left == 200) || (getSelectedIndex() == 1 && x.left == 200)) {
								this.sendScore();
						} else {
								switch (getSelectedIndex()) {
										case 0 -> {
												switch (x.left) {
														// 1001 is the confirm button: when cursorState is
														// visible it sends opcode 74 with no payload,
														// otherwise opcode 72 with the chosen unit button
														// index, 0 to 2.
														case 1001 -> {
																try {
																		Packet p;
																		if (GameScreen3.getInstance().cursorState.visible) {
																				p = new Packet((byte) 74);
																		} else {
																				p = new Packet((byte) 72);
																				p.writeByte(this.unitSelector.end);
																		}

																		p.sendIfConnected();
																} catch (Exception e) {
																		CommonUtils.reportError();
																}
														}
														// 1002 and 1003 are the two page buttons; both send
														// opcode 74 and differ only in the byte, 0 or 1.
														case 1002 -> {
																try {
																		Packet p = new Packet((byte) 74);
																		p.writeByte(0);
																		p.sendIfConnected();
																} catch (Exception e) {
																		CommonUtils.reportError();
																}
														}
														case 1003 -> {
																try {
																		Packet p = new Packet((byte) 74);
																		p.writeByte(1);
																		p.sendIfConnected();
																} catch (Exception e) {
																		CommonUtils.reportError();
																}
														}
												}
										}
								}
						}
				}
		}

		/**
		 * No messages are handled here; button clicks arrive through onSpriteEvent instead.
		 */
		@Override
		public void onMessage(int id, Object payload) {
		}

		@Override
		public Vector buildSprites() {
				Vector s = super.buildSprites();
				switch (getSelectedIndex()) {
						case 0 -> {
								for (int i = 0; i < this.cells.length; i++) {
										Cell cell = this.cells[i];
										int x = this.originX;
										int rawX = cell.cellX;
										int spriteX = rawX * this.cellSize + x;
										int y = this.originY;
										int rawY = cell.cellY;
										int spriteY = rawY * this.cellSize + y;
										s.add(new LayoutInfo(3000 + i, spriteX, spriteY, TextHelpers.multiplyAddTwo(rawX, this.cellSize, x, this.cellSize), TextHelpers.multiplyAddTwo(rawY, this.cellSize, y, this.cellSize), null, this));
								}
						}
				}

				return s;
		}

		@Override
		public void selectIndex(int x) {
				// Clearing selectedCell stops a tooltip highlight from carrying over when the tab
				// changes.
				super.selectIndex(x);
				this.selectedCell = -1;
		}

		@Override
		public void draw(Canvas2 g) {
				super.draw(g);
				switch (getSelectedIndex()) {
						case 0 -> {
								// Tab 0 draws each cell frame, the cursor and the mob sprite, then
								// the result text, the frame triangle, the labels and the turn
								// count.
								CommonUtils.beginDraw();
								for (int i = 0; i < this.cells.length; i++) {
										Cell cell = this.cells[i];
										int x = this.originX;
										int cellX = cell.cellX;
										int y = cellX * this.cellSize + x;
										int cellY = this.originY;
										int cellYIndex = cell.cellY;
										int posY = this.cellSize * cellYIndex + cellY;
										boolean highlighted = this.selectedCell == i;
										GameUiRenderer.drawItemSimple(g, y, posY, this.emptyCell, highlighted);
										// The cursor shows only during a round or after one ends;
										// frameCounter / 2 % 9 cycles frames 3563 to 3571, each
										// held for two frames. The reused locals are swapped here:
										// cellY holds the x pixel and cellX the y pixel.
										if (this.cursorIndex == i && (this.roundActive || this.newHighScore)) {
												x = this.originX;
												cellY = cell.cellX * this.cellSize + x;
												x = this.originY;
												cellX = cell.cellY * this.cellSize + x;
												ObjectIconCache.drawCharSprite(g, 3563 + GameClient.getInstance().frameCounter / 2 % 9, 0, cellY, cellX, 20);
										}

										// With cellSize 32, cell (6,5) puts its sprite at x 6 * 32
										// + 16 + 5 = 213 and y 31 + 160 + 15 = 206.
										x = this.mobSprites[i];
										cellY = cell.cellX;
										y = cellY * this.cellSize + this.cellSize / 2 + 5;
										cellX = this.originY;
										cellY = cell.cellY;
										posY = cellX + cellY * this.cellSize + 20 - 5;
										ObjectIconCache.blitSprite(g, x, 0, y, posY, 3);
								}

								String s;
								int dy;
								int x;
								// While no round runs and cursorState is visible, the chest label
								// alternates colours, taking the first colour on 6 of every 10
								// frames.
								if (!this.roundActive && GameScreen3.getInstance().cursorState != null && GameScreen3.getInstance().cursorState.visible) {
										if (GameClient.getInstance().frameCounter % 10 <= 5) {
												s = PlatformStringTable.chestRewardLabel;
												dy = this.originX + 110;
												x = this.originY + 41;
												int color = -2560;
												TextRenderer.drawCellAt(TextRenderer.slotZero, g, s, dy, x, 2, color, -16777216);
										} else {
												s = PlatformStringTable.chestRewardLabel;
												dy = this.originX + 110;
												x = this.originY + 41;
												int color = -1;
												TextRenderer.drawCellAt(TextRenderer.slotZero, g, s, dy, x, 2, color, -16777216);
										}
								} else if (this.highlightIndex >= 0) {
										// No prefix for rows 2 and up or for kind 3; any kind
										// other than 0 to 3 leaves s as the prefix alone.
										s = this.highlightIndex >= 2 || this.highlightKind == 3 ? "" : PlatformStringTable.rewardPrefix;
										int n;
										StringBuilder builder;
										// Each kind shows statTable[kind][index] and
										// statTable[4][index] with a kind-specific word between
										// them.
										if (this.highlightKind == 0) {
												builder = TextHelpers.startBuilder(s, " ");
												n = GameClient.getInstance().statTable[this.highlightKind][this.highlightIndex];
												s = builder.append(CommonUtils.formatNumber(n)).append(PlatformStringTable.orActivityText).append(CommonUtils.formatNumber(GameClient.getInstance().statTable[4][this.highlightIndex])).append(PlatformStringTable.orShellText).toString();
										} else if (this.highlightKind == 1) {
												builder = TextHelpers.startBuilder(s, " ");
												n = GameClient.getInstance().statTable[this.highlightKind][this.highlightIndex];
												s = builder.append(CommonUtils.formatNumber(n)).append(PlatformStringTable.silverOrText).append(CommonUtils.formatNumber(GameClient.getInstance().statTable[4][this.highlightIndex])).append(PlatformStringTable.orShellText).toString();
										} else if (this.highlightKind == 2) {
												builder = TextHelpers.startBuilder(s, " ");
												n = GameClient.getInstance().statTable[this.highlightKind][this.highlightIndex];
												s = builder.append(CommonUtils.formatNumber(n)).append(PlatformStringTable.orCrystalText).append(CommonUtils.formatNumber(GameClient.getInstance().statTable[4][this.highlightIndex])).append(PlatformStringTable.orShellText).toString();
										} else if (this.highlightKind == 3) {
												builder = TextHelpers.startBuilder(s, " ");
												n = GameClient.getInstance().statTable[this.highlightKind][this.highlightIndex];
												s = builder.append(CommonUtils.formatNumber(n)).append(PlatformStringTable.goldWordSpaced).append(PlatformStringTable.orText).append(CommonUtils.formatNumber(GameClient.getInstance().statTable[4][this.highlightIndex])).append(PlatformStringTable.orShellText).toString();
										}

										dy = this.originX + 110;
										x = this.originY + 41;
										int color = -1;
										TextRenderer.drawCellAt(TextRenderer.slotZero, g, s, dy, x, 2, color, -16777216);
										// The bar marks the result row: highlightIndex 2 fills
										// from y 31 + 46 + 32 = 109, 150 wide and 14 high.
										g.setColor(-2560);
										dy = this.originX + 35;
										x = this.originY;
										int h = 46;
										x += h;
										g.fillRect(dy, x + this.highlightIndex * 16, 110 + 20 + 20, 14);
								} else if (this.highlightIndex == -2) {
										s = PlatformStringTable.unluckyMsg;
										dy = this.originX + 110;
										x = this.originY + 41;
										int color = -1;
										TextRenderer.drawCellAt(TextRenderer.slotZero, g, s, dy, x, 2, color, -16777216);
								}

								// The tint covers only the triangle below, and restore after the
								// loop takes it off.
								g.pushTint(-12212554);

								// Triangle of frames: row r holds r frames, centred under the board's right column
								for (int row = 1; row <= 7; row++) {
										for (int col = 0; col < row; col++) {
												int colOffset = col * 15;
												int tileX = this.originX + 119 + colOffset;
												// Integer division moves each row left by half its
												// width, rounded toward zero: row 3 gives -45 / 2 =
												// -22, so its first frame sits at x 6 + 119 - 22 =
												// 103.
												int startY = row * -15 / 2;
												int frameX = tileX + startY;
												int posY = this.originY + 37;
												int posYCalc = row * 16;
												int tileY = posY + posYCalc;
												PixmapUtils.drawFrame(g, 422, 0, frameX, tileY, 85, (byte) 3);
										}
								}

								g.restore();
								TextRenderer font = TextRenderer.slotZero;
								// The labels, icons and counts are placed relative to the board's
								// right edge, originX + 7 * cellSize.
								String label = PlatformStringTable.barrelRateTexts[8];
								int originX = this.originX;
								x = this.cellSize;
								int y = originX + x + 3;
								int originY = this.originY + x;
								TextRenderer.drawCellAt(font, g, label, y, originY + 5, 0, -1, -16777216);
								font = TextRenderer.slotZero;
								label = PlatformStringTable.barrelRateTexts[0];
								originX = this.originX;
								x = this.cellSize;
								y = TextHelpers.multiplyAddTwo(x, 7, originX, 13);
								originY = this.originY + 5;
								TextRenderer.drawCellAt(font, g, label, y, originY, 0, -1, -16777216);
								originX = this.originX;
								originY = this.cellSize;
								dy = originX + originY * 7 + 13 + 2;
								x = this.originY + 35 - 21;
								this.drawSpriteEx(g, dy, x, 88, 21, -13, 84, 5, 1, 1, true);
								originX = this.originX;
								originY = this.cellSize;
								PixmapUtils.drawSprite(g, 228, 0, TextHelpers.multiplyAddTwo(originY, 7, originX, 18), this.originY + 17, 80);
								font = TextRenderer.slotZero;
								// Shows how many of card 176 the player holds.
								label = CommonUtils.formatNumber(Player.getPlayer().countCard(176));
								originX = this.originX;
								x = this.cellSize;
								y = TextHelpers.multiplyAddTwo(x, 7, originX, 43);
								originY = this.originY + 24;
								TextRenderer.drawCellAt(font, g, label, y, originY, 0, -1, -16777216);
								font = TextRenderer.slotZero;
								label = PlatformStringTable.barrelRateTexts[1];
								originX = this.originX;
								x = this.cellSize;
								y = TextHelpers.multiplyAddTwo(x, 7, originX, 13);
								originY = this.originY + 55;
								TextRenderer.drawCellAt(font, g, label, y, originY, 0, -1, -16777216);
								font = TextRenderer.slotFive;
								// Puts GameScreen3's gameTurn into countFormat in place of its
								// hash marks.
								label = CommonUtils.replaceHashes(PlatformStringTable.countFormat, String.valueOf(GameScreen3.getInstance().gameTurn));
								dy = 120 - 5;
								x = this.getPanelTop() + 29;
								int color = -6488;
								TextRenderer.drawCellAt(font, g, label, dy, x, 2, color, -16777216);
						}
						case 1 -> {
								try {
										// Tab 1: any exception while drawing, for example an index
										// past the end of a table, makes the screen refresh
										// instead of failing.
										this.drawSpriteAt(g, this.width / 2 - 110, 29 + 3, 220, this.getPanelTop() - 6, 80, 55, 56);
										// Each 100 experience is one level: 250 experience shows
										// level 3 and "50/100".
										String s = PlatformStringTable.levelPrefix + (this.playerProfile.experience / 100 + 1);
										int dy = 100 + 0;
										int x = 0 + 55;
										int n = 0;
										int tintColor = -6488;
										int shadowColor = 0;
										TextRenderer.drawCell(TextRenderer.slotZero, g, s, dy, x, n, tintColor, shadowColor);
										s = PlatformStringTable.expText + this.playerProfile.experience % 100 + "/" + 100;
										dy = 100 + 0;
										x = 0 + 70;
										n = 0;
										tintColor = -6488;
										shadowColor = 0;
										TextRenderer.drawCell(TextRenderer.slotZero, g, s, dy, x, n, tintColor, shadowColor);
										TextRenderer.drawCell(TextRenderer.slotZero, g, PlatformStringTable.ownedText, 100, this.height - 74, 0, -6488, 0);
										TextRenderer.drawCell(TextRenderer.slotZero, g, "- " + CommonUtils.formatNumber(this.playerProfile.gold) + PlatformStringTable.goldSuffix, 100, this.height - 62, 0, -6488, 0);
										int resourceId = 0;
										// Picks the resource shown for the chosen list entry; ids
										// 0 to 4 share one item, and any id past 8 leaves 0, so
										// item 0 is shown.
										switch (this.levelList.model.id) {
												case 0, 1, 2, 3, 4 -> resourceId = 475;
												case 5 -> resourceId = 354;
												case 6 -> resourceId = 564;
												case 7 -> resourceId = 562;
												case 8 -> resourceId = 566;
												default -> {
												}
										}

										TextRenderer.drawCell(TextRenderer.slotZero, g, "- " + CommonUtils.formatNumber(this.playerProfile.countCard(resourceId)) + " " + GameClient.getInstance().itemDefs[resourceId].name, 100, this.height - 50, 0, -6488, 0);
										// The hint moves from y 140 to y 115 when the second list
										// is hidden.
										TextRenderer.drawCell(TextRenderer.slotZero, g, PlatformStringTable.staminaHints[this.levelList.model.id], 100, 55 + (this.secondList.hidden ? 60 : 85), 0, -6488, 0);
								} catch (Exception ignored) {
										this.refresh();
								}
						}
				}
		}

		@Override
		public void update() {
				// Refreshes separators, button states and list visibility, then either moves the
				// cursor or, between rounds, turns the shared cursor state into a result and a
				// button set.
				super.update();
				int bonus = GameScreen3.getInstance().countActiveBonuses();

				int i;
				// Clears every separator except the last; bonus 1 sets the first, 2 the second,
				// and 3 sets both.
				for (i = 0; i < this.showSeparator.length - 1; i++) {
						this.showSeparator[i] = false;
				}

				if (bonus == 1 || bonus == 3) {
						this.showSeparator[0] = true;
				}

				if (bonus == 2 || bonus == 3) {
						this.showSeparator[1] = true;
				}

				for (i = 0; i < this.unitButtons.length; i++) {
						this.unitButtons[i].selected = false;
				}

				if (this.levelList != null) {
						// The second list is hidden for level ids 5 and above.
						this.secondList.hidden = this.levelList.model.id >= 5;
				}

				// Marks the unit button chosen in unitSelector.
				this.unitButtons[this.unitSelector.end].selected = true;
				if (this.roundActive) {
						// Zeroing this makes each finished round wait its three update calls again
						// before the result shows.
						this.pauseTicks = 0;
						if (this.highlightIndex == -2) {
								this.highlightKind = -1;
								this.highlightIndex = -1;
						}

						// This runs before the step below, so the cursor cannot pass the target:
						// at difficulty 5 the tick counter was reset when the cursor arrived, and
						// here it only reaches 1.
						if (this.finalStage && this.cursorIndex == this.targetCell) {
								this.newHighScore = true;
								this.roundActive = false;
						}

						// The cursor moves one cell every (difficultyLevel + 1) ticks, so it slows down as the level rises
						++this.tickCounter;
						if (this.tickCounter > this.difficultyLevel) {
								this.tickCounter = 0;
								++this.waveCounter;
								// How many steps to take before the next difficulty: 10 to 25 at
								// random on levels 0 and 1, 5 on levels 2 and 3, and 2 on level 5.
								// Level 2, for example, moves every 3 calls for 5 steps, which is
								// 15 calls.
								i = 3;
								if (this.difficultyLevel < 2) {
										i = CommonUtils.randomInRange(10, 25);
								} else if (this.difficultyLevel < 4) {
										i = 5;
								} else if (this.difficultyLevel >= 5) {
										i = 2;
								}

								if (this.waveCounter >= i) {
										this.waveCounter = 0;
										++this.difficultyLevel;
										// Reaching 4 jumps straight to 5 and starts the final
										// stage, so the slowest speed is one step every 6 calls.
										if (this.difficultyLevel >= 4) {
												this.difficultyLevel = 5;
												this.finalStage = true;
										}
								}

								++this.cursorIndex;
								if (this.cursorIndex >= this.cells.length) {
										this.cursorIndex = 0;
								}

								--this.turnsLeft;
								if (this.turnsLeft < 0) {
										this.turnsLeft = 0;
								}
						}
				} else {
						int ticks = this.pauseTicks;
						// After a round ends, the result waits three update calls before it shows.
						// Then the server's round (level) and kind become the highlight. If no
						// round index arrives while a highlight is showing, the highlight switches
						// to -2, which shows the unlucky message.
						if (ticks < 3) {
								this.pauseTicks = ticks + 1;
						} else if (GameScreen3.getInstance().cursorState != null && GameScreen3.getInstance().cursorState.level >= 0) {
								this.highlightIndex = GameScreen3.getInstance().cursorState.level;
								this.highlightKind = GameScreen3.getInstance().cursorState.kind;
						} else if (this.highlightIndex >= 0) {
								this.highlightKind = -2;
								this.highlightIndex = -2;
						}

						// Picks the buttons for the state: visible shows the confirm button alone,
						// level 6 and up shows only the page buttons, level 0 to 5 shows confirm
						// and page buttons, and anything else shows confirm and the three unit
						// buttons.
						if (GameScreen3.getInstance().cursorState.visible) {
								this.confirmButton.label = PlatformStringTable.lockedLabel;
								this.confirmButton.hidden = false;
								this.pageLeftButton.hidden = true;
								this.pageRightButton.hidden = true;
								this.unitButtons[0].hidden = true;
								this.unitButtons[1].hidden = true;
								this.unitButtons[2].hidden = true;
						} else if (GameScreen3.getInstance().cursorState.level >= 6) {
								this.confirmButton.label = PlatformStringTable.winLabel;
								this.confirmButton.hidden = true;
								this.pageLeftButton.hidden = false;
								this.pageRightButton.hidden = false;
								this.unitButtons[0].hidden = true;
								this.unitButtons[1].hidden = true;
								this.unitButtons[2].hidden = true;
						} else if (GameScreen3.getInstance().cursorState.level >= 0) {
								this.confirmButton.label = PlatformStringTable.readyLabel;
								this.confirmButton.hidden = false;
								this.pageLeftButton.hidden = false;
								this.pageRightButton.hidden = false;
								this.unitButtons[0].hidden = true;
								this.unitButtons[1].hidden = true;
								this.unitButtons[2].hidden = true;
						} else {
								this.confirmButton.label = PlatformStringTable.pleaseWaitLabel;
								this.confirmButton.hidden = false;
								this.pageLeftButton.hidden = true;
								this.pageRightButton.hidden = true;
								this.unitButtons[0].hidden = false;
								this.unitButtons[1].hidden = false;
								this.unitButtons[2].hidden = false;
						}
				}
		}

		/**
		 * Lays out a 350 by 230 panel whose board begins at (6,31), creates the buttons with the
		 * ids onSpriteEvent expects, and picks tab 0.
		 */
		public LuckyWheelScreen(BaseScreen parent) {
				super(parent, PlatformStringTable.craftTabs);
				this.setSize(350, 230);
				this.compact = false;
				this.originX = 6;
				this.originY = 31;
				this.emptyCell = new Card(-1);
				(this.pageLeftButton = this.addGraphic(this.width - 8 + 4 - 110, this.getPanelTop() + 29 - 28, PlatformStringTable.barrelRateTexts[4], this, 1002, 15)).setSize(50, 20);
				this.addToRow(this.pageLeftButton, 0);
				this.selectedCell = -1;
				(this.pageRightButton = this.addGraphic(this.width - 8 + 4 - 55, this.getPanelTop() + 29 - 28, PlatformStringTable.barrelRateTexts[5], this, 1003, 15)).setSize(50, 20);
				this.addToRow(this.pageRightButton, 0);
				this.confirmButton = this.addGraphic(this.width - 8 + 4 - 85, this.getPanelTop() + 29 - 60, PlatformStringTable.barrelRateTexts[2], this, 1001, -8);
				this.itemVectors[0].addElement(this.confirmButton);
				// All three unit buttons share this selector, so its end value is the index that
				// update marks and the confirm click sends.
				this.unitSelector = new SelectionList(0);
				this.unitButtons[0] = this.addAnimation(TextHelpers.multiplyAddTwo(this.cellSize, 7, this.originX, 16), 99, TextHelpers.startBuilderWith("2 ").append(PlatformStringTable.barrelRateTexts[3]).toString(), this, this.unitSelector);
				this.unitButtons[1] = this.addAnimation(TextHelpers.multiplyAddTwo(this.cellSize, 7, this.originX, 16), 119, TextHelpers.startBuilderWith("10 ").append(PlatformStringTable.barrelRateTexts[3]).toString(), this, this.unitSelector);
				this.unitButtons[2] = this.addAnimation(TextHelpers.multiplyAddTwo(this.cellSize, 7, this.originX, 16), 139, TextHelpers.startBuilderWith("50 ").append(PlatformStringTable.barrelRateTexts[3]).toString(), this, this.unitSelector);
				this.addToRow(this.unitButtons[0], 0);
				this.addToRow(this.unitButtons[1], 0);
				this.addToRow(this.unitButtons[2], 0);
				// Unit and confirm buttons start shown until update sees a round result or
				// startRound hides them.
				this.unitButtons[0].hidden = false;
				this.unitButtons[1].hidden = false;
				this.unitButtons[2].hidden = false;
				this.confirmButton.hidden = false;
				this.pageLeftButton.hidden = true;
				this.pageRightButton.hidden = true;
				// When the shared cursor state already holds a round result or a final state, the
				// cursor is restored to state. newHighScore is set so drawContent shows it,
				// because the cursor is drawn only while a round is active or newHighScore is
				// true.
				if (GameScreen3.getInstance().cursorState.level >= 0 || GameScreen3.getInstance().cursorState.visible) {
						this.newHighScore = true;
						this.cursorIndex = GameScreen3.getInstance().cursorState.state;
				}

				String[] noLevels = new String[0];
				// The level list starts with no names; loadWaves at the end of the constructor
				// gives it its real model.
				this.levelList = this.addButton(100, 85, 150, 0, new ResourceEntry(100000, noLevels), this, 0);
				this.itemVectors[1].addElement(this.levelList);
				String[] levelNames = PlatformStringTable.levelNames;
				this.secondList = this.addButton(100, 110, 150, levelNames.length, new ResourceEntry(100000, levelNames), this, 0);
				this.itemVectors[1].addElement(this.secondList);
				// Goes into item group 1 with the lists; its id 200 triggers sendScore.
				ActionButton settingsButton = this.addGraphic(139, this.height - 41, PlatformStringTable.settingsLabel, this, 200, -8);
				this.itemVectors[1].addElement(settingsButton);
				// Must be set before tab 1 is drawn, which reads experience, gold and cards from
				// it.
				this.playerProfile = Player.getPlayer();
				this.selectIndex(0);
				this.loadWaves();
		}

		/**
		 * Does nothing; every click this screen handles goes through onSpriteEvent.
		 */
		@Override
		public void onAction(int id, Object payload, GameUiRenderer callback) {
		}

		/**
		 * Needs levelList to exist, so it runs only at the end of the constructor; it swaps the
		 * list model for trainingOptions.
		 */
		public void loadWaves() {
				String[] levels = PlatformStringTable.trainingOptions;
				this.levelList.setModel(new ResourceEntry(100000, levels), 6);
		}
}
