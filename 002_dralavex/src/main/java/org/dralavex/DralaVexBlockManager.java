/*
 * Keeps the set of block type ids that may be placed in the air, read from a text file at
 * construction and written back by save. Each line names a block by numeric id or by material
 * name, and the listener asks isPlacable before placing.
 */
package org.dralavex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Material;

public class DralaVexBlockManager
{
	public static File file = new File("plugins/DralaVex/Blocks.txt");
	private ArrayList<Integer> blocks = new ArrayList<Integer>();

	public DralaVexBlockManager()
	{
		try
		{
			this.load();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean isPlacable(int id)
	{
		return this.blocks.contains(id);
	}

	private void load() throws Exception
	{
		// A missing file is first created and seeded by save, so the reader below has a file to
		// open.
		if ( !DralaVexBlockManager.file.exists() )
			this.save();
		this.blocks.clear();
		final BufferedReader in = new BufferedReader(new FileReader(DralaVexBlockManager.file));
		String line = in.readLine();
		while (line != null)
		{
			final int num = convert(line);
			// Zero and unparseable lines are dropped, so id 0 is never listed.
			if ( num != -1 && num != 0 )
				this.blocks.add(num);
			line = in.readLine();
		}
		in.close();
	}
	
	private int convert(String line)
	{
		if ( line == null || line.isEmpty() ) return -1;
		final char c = line.charAt(0);
		// A leading digit selects numeric parsing, so "20" gives 20 while "20x" fails and yields
		// -1. Any other first character is looked up as a material name such as "STONE".
		if ( c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' )
		{
			try
			{
				return Integer.parseInt(line);
			}
			catch (final NumberFormatException e)
			{
				return -1;
			}
		}
		else
		{
			final Material mat = Material.getMaterial(line);
			if ( mat == null ) return -1;
			return mat.getId();
		}
	}

	public void save()
	{
		if ( !DralaVexBlockManager.file.exists() )
		{
			new File("plugins/DralaVex").mkdir();
			try
			{
				DralaVexBlockManager.file.createNewFile();
			}
			catch (final IOException e)
			{
				e.printStackTrace();
			}
			this.blocks.clear();
			// A brand-new file is seeded with every id from 0 to 255, and each is written through
			// its material lookup.
			for (int x = 0; x < 256; x++)
				this.blocks.add(x);
		}
		PrintWriter out = null;
		try
		{
			out = new PrintWriter(DralaVexBlockManager.file);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		final Iterator<Integer> i = this.blocks.iterator();
		while (i.hasNext())
		{
			final Material mat = Material.getMaterial(i.next());
			out.println(mat);
		}
		out.close();
	}

}
