/*
 * Replaces the standard tab player list with its own drawing that adds a colored guild label to
 * each row. onRenderGuiPre cancels the PLAYER_LIST overlay and calls renderPlayerList. That method
 * sorts the handler's entries with PlayerComparator, finds the widest name and score text, and
 * splits at most 80 entries into columns of at most 20 rows. It then draws the header, the rows
 * and the footer from top to bottom, tracking the vertical position in cursorY. Guild text comes
 * from ForgeMod.playerGuildTagsCLIENT, which this class only reads.
 */
package com.ixdefen.protection.guild.client;

import com.google.common.collect.Ordering;
import com.mojang.authlib.GameProfile;
import com.ixdefen.protection.forge.ForgeMod;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EnumPlayerModelParts;
import net.minecraft.scoreboard.IScoreCriteria;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderTagHandler {

    /**
     * Guava's sortedCopy returns a new sorted list, so the handler's own collection keeps its
     * order.
     */
    private static final Ordering<NetworkPlayerInfo> ENTRY_ORDERING = Ordering.from(new PlayerComparator());

    /**
     * Gap in pixels between the guild label's right end and the column's right edge.
     */
    private static final int GUILD_LABEL_OFFSET = -13;
    /**
     * Extra pixels added to every column on top of icon, name and score widths; the guild label is
     * drawn into this space.
     */
    private static final int PLAYER_SLOT_EXTRA_WIDTH = 115;
    /**
     * Width of the head icon; x moves right by this much when icons are drawn, and later
     * placements subtract it again to get back to the column's left edge.
     */
    private static final int PLAYER_ICON_WIDTH = 9;

    @SubscribeEvent
    public void onRenderGuiPre(RenderGameOverlayEvent.Pre event)
    {
        if (event.getType() == RenderGameOverlayEvent.ElementType.PLAYER_LIST)
        {
            // Cancelling the Pre event stops the standard list from drawing, so only this
            // rendering appears.
            event.setCanceled(true);
            renderPlayerList(Minecraft.func_71410_x());
        }
    }

    private void renderPlayerList(Minecraft mc)
    {
        GuiPlayerTabOverlay playerListGui = mc.field_71456_v.func_175181_h();
        int width = new ScaledResolution(mc).func_78326_a();
        Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
        ScoreObjective objective = scoreboard.func_96539_a(0);
        NetHandlerPlayClient handler = mc.field_71439_g.field_71174_a;

        List<NetworkPlayerInfo> playerList = ENTRY_ORDERING.sortedCopy(handler.func_175106_d());
        int maxNameWidth = 0;
        int maxScoreWidth = 0;

        for (NetworkPlayerInfo player : playerList)
        {
            int entryWidth = mc.field_71466_p.func_78256_a(playerListGui.func_175243_a(player));
            maxNameWidth = Math.max(maxNameWidth, entryWidth);

            // Score text is measured only for objectives that do not use HEARTS; HEARTS gets a
            // fixed width of 90 further down.
            if (objective != null && objective.func_178766_e() != IScoreCriteria.EnumRenderType.HEARTS)
            {
                entryWidth = mc.field_71466_p.func_78256_a(" " + scoreboard.func_96529_a(player.func_178845_a().getName(), objective).func_96652_c());
                maxScoreWidth = Math.max(maxScoreWidth, entryWidth);
            }
        }

        // At most 80 entries are drawn, although the widths above were measured over every entry.
        playerList = playerList.subList(0, Math.min(playerList.size(), 80));
        int playerCount = playerList.size();
        int rowsPerColumn = playerCount;
        int columnCount = 1;

        // Adds columns until none holds more than 20 rows, rounding the row count up; e.g. 45
        // entries give 2 columns of 23 and then 3 columns of 15.
        for (; rowsPerColumn > 20; rowsPerColumn = (playerCount + columnCount - 1) / columnCount)
        {
            ++columnCount;
        }

        boolean displayPlayerIcons = mc.func_71387_A() || mc.func_147114_u().func_147298_b().func_179292_f();
        int scoreWidth;

        if (objective != null)
        {
            if (objective.func_178766_e() == IScoreCriteria.EnumRenderType.HEARTS)
            {
                scoreWidth = 90;
            }
            else
            {
                scoreWidth = maxScoreWidth;
            }
        }
        else
        {
            scoreWidth = 0;
        }

        // Adds icon, name, score, 13 px of padding and the guild space per column, caps the total
        // at the screen width minus 50, then divides it back per column; e.g. one column with
        // icons, a name width of 60 and no objective gives 9+60+0+13+115 = 197.
        int columnWidth = Math.min(columnCount * ((displayPlayerIcons ? PLAYER_ICON_WIDTH : 0) + maxNameWidth + scoreWidth + 13 + PLAYER_SLOT_EXTRA_WIDTH), width - 50) / columnCount;
        // Centers the columns, which sit 5 px apart; one 197-wide column on a 427-wide screen
        // gives columnsX = 213 - 98 = 115.
        int columnsX = width / 2 - (columnWidth * columnCount + (columnCount - 1) * 5) / 2;
        int cursorY = 10;
        // Header and footer lines can widen the background box, but they never change the column
        // width.
        int tableWidth = columnWidth * columnCount + (columnCount - 1) * 5;
        List<String> headerLines = null;

        if (playerListGui.field_175256_i != null)
        {
            headerLines = mc.field_71466_p.func_78271_c(playerListGui.field_175256_i.func_150254_d(), width - 50);

            for (String headerLine : headerLines)
            {
                tableWidth = Math.max(tableWidth, mc.field_71466_p.func_78256_a(headerLine));
            }
        }

        List<String> footerLines = null;

        if (playerListGui.field_175255_h != null)
        {
            footerLines = mc.field_71466_p.func_78271_c(playerListGui.field_175255_h.func_150254_d(), width - 50);

            for (String footerLine : footerLines)
            {
                tableWidth = Math.max(tableWidth, mc.field_71466_p.func_78256_a(footerLine));
            }
        }

        if (headerLines != null)
        {
            GuiPlayerTabOverlay.func_73734_a(width / 2 - tableWidth / 2 - 1, cursorY - 1, width / 2 + tableWidth / 2 + 1, cursorY + headerLines.size() * mc.field_71466_p.field_78288_b, Integer.MIN_VALUE);

            for (String headerLine : headerLines)
            {
                int lineWidth = mc.field_71466_p.func_78256_a(headerLine);
                mc.field_71466_p.func_175063_a(headerLine, width / 2 - lineWidth / 2, cursorY, -1);
                cursorY += mc.field_71466_p.field_78288_b;
            }

            ++cursorY;
        }

        // Background for the row area; rows sit 9 px apart, so its height is rowsPerColumn * 9.
        GuiPlayerTabOverlay.func_73734_a(width / 2 - tableWidth / 2 - 1, cursorY - 1, width / 2 + tableWidth / 2 + 1, cursorY + rowsPerColumn * 9, Integer.MIN_VALUE);

        for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex)
        {
            // Entries fill each column from top to bottom before moving right; with 15 rows, entry
            // 17 lands in column 1, row 2.
            int column = playerIndex / rowsPerColumn;
            int row = playerIndex % rowsPerColumn;
            int x = columnsX + column * columnWidth + column * 5;
            int y = cursorY + row * 9;
            GuiPlayerTabOverlay.func_73734_a(x, y, x + columnWidth, y + 8, 553648127);
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179141_d();
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

            if (playerIndex < playerList.size())
            {
                NetworkPlayerInfo player = playerList.get(playerIndex);
                GameProfile gameprofile = player.func_178845_a();
                EntityPlayer entityplayer = mc.field_71441_e.func_152378_a(gameprofile.getId());

                if (displayPlayerIcons)
                {
                    mc.func_110434_K().func_110577_a(player.func_178837_g());
                    Gui.func_152125_a(x, y, 8.0F, 8.0F, 8, 8, 8, 8, 64.0F, 64.0F);

                    if (entityplayer != null && entityplayer.func_175148_a(EnumPlayerModelParts.HAT))
                    {
                        Gui.func_152125_a(x, y, 40.0F, 8.0F, 8, 8, 8, 8, 64.0F, 64.0F);
                    }

                    x += PLAYER_ICON_WIDTH;
                }

                String playerText = playerListGui.func_175243_a(player);

                if (player.func_178848_b() == GameType.SPECTATOR)
                {
                    mc.field_71466_p.func_175063_a(TextFormatting.ITALIC + playerText, x, y, -1862270977);
                }
                else
                {
                    mc.field_71466_p.func_175063_a(playerText, x, y, -1);
                }

                // Spectators get no score, and a score slot 5 px wide or narrower is skipped.
                if (objective != null && player.func_178848_b() != GameType.SPECTATOR)
                {
                    int scoreX = x + maxNameWidth + 1;
                    int scoreEnd = scoreX + scoreWidth;

                    if (scoreEnd - scoreX > 5)
                    {
                        playerListGui.func_175247_a(objective, y, gameprofile.getName(), scoreX, scoreEnd, player);
                    }
                }

                String guildName = "";
                int guildColor = 0;
                // A tag such as "GOLD,Builders" gives the guild name Builders and the GOLD color;
                // a tag without a comma throws ArrayIndexOutOfBoundsException while the list is
                // drawn.
                if(ForgeMod.playerGuildTagsCLIENT.containsKey(gameprofile.getName()))
                {
                    String tagStringRaw =  ForgeMod.playerGuildTagsCLIENT.get(gameprofile.getName());
                    guildName = tagStringRaw.split(",")[1];
                    // Each listed color name maps to a fixed RGB value. PURPLE and LIGHT_PURPLE
                    // share one value, while DARK_BLUE, BLACK and any unlisted name share the
                    // default.
                    switch (tagStringRaw.split(",")[0]) {
                        case "DARK_RED":
                            guildColor = 8390656;
                            break;
                        case "CYAN":
                            guildColor = 57855;
                            break;
                        case "DARK_GREEN":
                            guildColor = 2329600;
                            break;
                        case "GREEN":
                            guildColor = 2876167;
                            break;
                        case "GRAY":
                            guildColor = 10526880;
                            break;
                        case "DARK_GRAY":
                            guildColor =7368816;
                            break;
                        case "GOLD":
                            guildColor =16764928;
                            break;
                        case "RED":
                            guildColor =16711680;
                            break;
                        case "DARK_PURPLE":
                            guildColor =7340188;
                            break;
                        case "PURPLE":
                        case "LIGHT_PURPLE":
                            guildColor =11993343;
                            break;
                        case "BLUE":
                            guildColor =350463;
                            break;
                        case "YELLOW":
                            guildColor =16514821;
                            break;
                        case "DARK_BLUE":
                        case "BLACK":
                        default:
                            guildColor =16777215;
                            break;
                    }
                }


                String guildLabelPrefix = "Guild: ";

                if(guildName.equals(""))
                {
                    // Players without a tag get the text "n/a" in the same value the GRAY case
                    // uses.
                    guildColor = 10526880;
                    int guildLabelWidth = mc.field_71466_p.func_78256_a(guildLabelPrefix + "n/a\n");
                    // Subtracting the icon width undoes the earlier shift of x, so both the label
                    // and the func_175245_a call are placed from the column's left edge; the
                    // label's right end sits 13 px inside the column's right edge.
                    mc.field_71466_p.func_175063_a(guildLabelPrefix + "n/a", columnWidth + x - guildLabelWidth + GUILD_LABEL_OFFSET - (displayPlayerIcons ? PLAYER_ICON_WIDTH : 0), y, guildColor);   //guild label right-aligned, left of the ping icon
                    playerListGui.func_175245_a(columnWidth, x - (displayPlayerIcons ? PLAYER_ICON_WIDTH : 0), y, player);
                }else
                {
                    int guildLabelWidth = mc.field_71466_p.func_78256_a(guildLabelPrefix + guildName);
                    // Same placement as the n/a case, measured on the actual label text.
                    mc.field_71466_p.func_175063_a(guildLabelPrefix + guildName, columnWidth + x - guildLabelWidth + GUILD_LABEL_OFFSET - (displayPlayerIcons ? PLAYER_ICON_WIDTH : 0), y, guildColor);   //guild label right-aligned, left of the ping icon
                    playerListGui.func_175245_a(columnWidth, x - (displayPlayerIcons ? PLAYER_ICON_WIDTH : 0), y, player);
                }
            }
        }

        if (footerLines != null)
        {
            // The footer starts one pixel below the row area, whose height is rowsPerColumn * 9.
            cursorY = cursorY + rowsPerColumn * 9 + 1;
            GuiPlayerTabOverlay.func_73734_a(width / 2 - tableWidth / 2 - 1, cursorY - 1, width / 2 + tableWidth / 2 + 1, cursorY + footerLines.size() * mc.field_71466_p.field_78288_b, Integer.MIN_VALUE);

            for (String footerLine : footerLines)
            {
                int lineWidth = mc.field_71466_p.func_78256_a(footerLine);
                mc.field_71466_p.func_175063_a(footerLine, width / 2 - lineWidth / 2, cursorY, -1);
                cursorY += mc.field_71466_p.field_78288_b;
            }
        }
    }

}
