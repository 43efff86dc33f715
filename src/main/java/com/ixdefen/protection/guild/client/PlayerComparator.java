/*
 * Orders tab-list entries for RenderTagHandler. Entries whose GameType is not SPECTATOR come
 * first. Entries are then ordered by the string each ScorePlayerTeam yields from func_96661_b();
 * an entry with no team counts as the empty string and so sorts ahead of named teams. Ties fall
 * back to the profile name in natural string order.
 */
package com.ixdefen.protection.guild.client;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.world.GameType;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class PlayerComparator implements Comparator<NetworkPlayerInfo>
    {
    @Override
    public int compare(NetworkPlayerInfo player1, NetworkPlayerInfo player2)
    {
        ScorePlayerTeam team1 = player1.func_178850_i();
        ScorePlayerTeam team2 = player2.func_178850_i();
        return ComparisonChain.start()
                .compareTrueFirst(player1.func_178848_b() != GameType.SPECTATOR, player2.func_178848_b() != GameType.SPECTATOR)
                .compare(team1 != null ? team1.func_96661_b() : "", team2 != null ? team2.func_96661_b() : "")
                .compare(player1.func_178845_a().getName(), player2.func_178845_a().getName()).result();
    }
}
